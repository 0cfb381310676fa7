/*
 * Shows a row of page-indicator images under the folder pager, one per page. The first position
 * always uses the fm_lupica drawables and later positions use the fm_pikica ones, with the _bela
 * variant at activePage and the _siva variant elsewhere. createDots builds the row, updateDots
 * reuses it for a new count, and setActivePage only re-colours it.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import si.evlarix.mymeasurescommon.DrawableIds;

public class FMPagerDots extends LinearLayout {
	public FMPagerDots(Context context) {
		super(context);
	}

	public FMPagerDots(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Holds every indicator ever added, including ones hidden by updateDots, in the same order as
	 * the child views.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	/**
	 * Appends count new dots without clearing existing ones, so calling it twice doubles the row.
	 */
	public void createDots(int count, int activePage){
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		for (int i = 0; i < count; i++){
			ImageView im = new ImageView(getContext());
			im.setPadding(2, 0, 2, 0);
			// Position 0 has its own drawable pair, whatever the active page.
			if (i == 0) {
				if (i == activePage){
					im.setImageResource(DrawableIds.fm_lupica_bela);
				} else {
					im.setImageResource(DrawableIds.fm_lupica_siva);
				}
			} else {
				if (i == activePage){
					im.setImageResource(DrawableIds.fm_pikica_bela_drawable);
				} else {
					im.setImageResource(DrawableIds.fm_pikica_siva_drawable);
				}
			}
			
			dots.add(im);
			
			addView(im);
		}
	}
	
	public void updateDots(int count, int activePage){
		
		// The loop starts at count, so it hides only the dots beyond the kept ones; the loop below
		// makes the kept dots visible.
		if (dots.size() > count){
			//hide the rest
			for (int i = count; i < dots.size(); i++){
				dots.get(i).setVisibility(GONE);
			}
		}
		
		for (int i = 0; i < count; i++){
			ImageView im;
			// Existing dots are reused; new ones are created only when count exceeds the list
			// size. For example, 5 dots with count 3 hide indices 3 and 4 and reuse 0 to 2; 3 dots
			// with count 5 add two.
			if (i < dots.size()){
				im = dots.get(i);
			} else {
				im = new ImageView(getContext());
				dots.add(im);
				addView(im);
			}
			im.setPadding(2, 0, 2, 0);
			
			if (i == 0) {
				if (i == activePage){
					im.setImageResource(DrawableIds.fm_lupica_bela);
					// Visibility is restored because a previous call with a smaller count may have
					// set this dot to GONE.
					im.setVisibility(VISIBLE);
				} else {
					im.setImageResource(DrawableIds.fm_lupica_siva);
					im.setVisibility(VISIBLE);
				}
			} else {
				if (i == activePage){
					im.setImageResource(DrawableIds.fm_pikica_bela_drawable);
					im.setVisibility(VISIBLE);
				} else {
					im.setImageResource(DrawableIds.fm_pikica_siva_drawable);
					im.setVisibility(VISIBLE);
				}
			}
		}
	}
	
	
	public void setActivePage(int activePage){
		// Walks every stored dot, including hidden ones, so an activePage at or past the visible
		// count highlights a hidden dot.
		for (int i = 0; i < dots.size(); i++) {
			final ImageView im = dots.get(i);

			if (i == 0) {
				if (i == activePage) {
					im.setImageResource(DrawableIds.fm_lupica_bela);
				} else {
					im.setImageResource(DrawableIds.fm_lupica_siva);
				}
			} else {
				if (i == activePage) {
					im.setImageResource(DrawableIds.fm_pikica_bela_drawable);
				} else {
					im.setImageResource(DrawableIds.fm_pikica_siva_drawable);
				}
			}
		}
	}
	
	
	public FMPagerDots( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
	}
}

/*
 * ViewPager variant that blocks scrolling into negative offsets while in edit mode or while the
 * app state is enabled. Through reflection, it can also force every page animation to last a fixed
 * time.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import si.evlarix.filemanager.model.AppState;

public class FMPager extends ViewPager {
	
	/**
	 * Set by setInEditMode and checked on each scroll change.
	 */
	protected boolean inEditMode; 
	
	public FMPager(Context context) {
		super(context);
	}

	public FMPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Either edit mode or an enabled AppState switches to the clamped branch.
		if (!inEditMode && !AppState.getInstance().isEnabled()){
			super.onScrollChanged(l, t, oldl, oldt);
		} else {
			// A negative offset is reverted to the previous one, so the pager cannot scroll before
			// its first page, for example from l = -20 back to oldl.
			if (l < 0){
				setScrollX(oldl);
			}	else {
				super.onScrollChanged(l, t, oldl, oldt);
			}
		}
	}
	
	public void setInEditMode(boolean value){
		inEditMode = value;
	}
	
	// replaces ViewPager's internal scroller with one of fixed duration
	public void setMyScroller(int duration) {
		try {
			// Reflection on the private field mScroller; any failure is caught and logged, and the
			// default scroller stays in place.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
	        scroller.setAccessible(true);
	        scroller.set(this, new FixedDurationScroller(getContext(), duration));
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	public class FixedDurationScroller extends Scroller {
		/**
		 * Used instead of the duration passed by ViewPager on each scroll.
		 */
		int duration;

		public FixedDurationScroller(Context context, int newDuration) {
			super(context, new DecelerateInterpolator());
			this.duration = newDuration;
			
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Whatever duration ViewPager asks for is replaced: after setMyScroller(600), every
			// page change animates for 600 ms.
			super.startScroll(startX, startY, dx, dy, this.duration);
		}
	}
	
	/**
	 * Stored by setOnPagerScrollListener; the interface declares no methods.
	 */
	protected OnPagerScrollListener scrollListener;
	public void setOnPagerScrollListener(OnPagerScrollListener listener){
		scrollListener = listener;
	}
	
	public interface OnPagerScrollListener {
		
	}
}

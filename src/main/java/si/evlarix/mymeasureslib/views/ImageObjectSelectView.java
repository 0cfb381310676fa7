/*
 * Popup panel with two buttons, for photo and for library, each handed a click listener that holds
 * this view. toggleVisibility switches between shown and GONE. hide() resets the toolbar state: it
 * deselects the image tool, selects the arrow tool and shows the main tools. It then copies the
 * arrow tool's label and icons into the bottom toolbar's unlock item. Call setSubBottomToolBar and
 * setBottomToolBar before hide() runs on a visible popup, since hide reads both without null
 * checks.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import si.evlarix.filemanager.StateBgButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ImageObjectSelectView extends LinearLayout {

	public interface OnSelectListener {
		public void onShow();
		public void onHide();
		public void onFirstSelected();
		public void onSecondSelected();
	}

	private SubBottomToolBar subBottomToolBar;
	private BottomToolBar bottomToolBar;

	private float bottomToolBarHeight = 0;

	/**
	 * Package-private, unlike the other fields; it is set through setListener and may stay null.
	 */
	OnSelectListener listener;

	/**
	 * Shows the popup when it is GONE and hides it with GONE otherwise, so it can open again.
	 */
	public void toggleVisibility() {
		if (getVisibility() == View.GONE)
			setVisibility(VISIBLE);
		else
			setVisibility(GONE);
	}


	private StateBgButton photoButton;
	private StateBgButton libraryButton;

	public void setBottomToolBar(BottomToolBar btoomToolBar) {
		this.bottomToolBar = btoomToolBar;
	}

	public void setBottomToolBarHeight(float btoomToolBarHeight) {
		this.bottomToolBarHeight = btoomToolBarHeight;
	}

	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Called from every constructor. Inflating into this view makes the layout's views its
	 * children, so findViewById finds both buttons right after.
	 */
	private void init(Context context) {
		// A clickable view consumes the touches on its own area instead of passing them to views
		// beneath it.
		this.setClickable(true);
		LinearLayout.inflate(getContext(), LayoutIds.image_object_select, this);
		photoButton = (StateBgButton) findViewById(ViewIds.popup_photo);
		photoButton.setOnClickListener(new ImageSelectFirstClickListener(this));

		libraryButton = (StateBgButton) findViewById(ViewIds.popup_library);
		libraryButton.setOnClickListener(new ImageSelectSecondClickListener(this));
		
	}


	public ImageObjectSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ImageObjectSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImageObjectSelectView(Context context) {
		super(context);
		init(context);
	}
	
	
	public void setSubBottomToolBar(SubBottomToolBar subBottomToolBar) {
		this.subBottomToolBar = subBottomToolBar;
	}
	
	public void hide() {
		// Acts only when VISIBLE, so calling it on a GONE or INVISIBLE popup leaves the toolbars
		// untouched.
		if (this.getVisibility()==VISIBLE) {
			this.setVisibility(GONE);
			// The image tool hands selection back to the arrow tool before the main tools are
			// shown again.
			subBottomToolBar.imageTool.selected = false;
			subBottomToolBar.arrowTool.selected = true;
			subBottomToolBar.showMainTools();
			// The unlock item takes the arrow tool's label and all three icon states; refresh then
			// redraws the bottom toolbar.
			bottomToolBar.unlockItem.setData(subBottomToolBar.arrowTool.textRes, subBottomToolBar.arrowTool.iconRes, subBottomToolBar.arrowTool.selectedIconRes, subBottomToolBar.arrowTool.disabledIconRes);
			bottomToolBar.refresh();
		}
	}
}

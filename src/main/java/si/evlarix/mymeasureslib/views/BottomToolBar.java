/*
 * A bottom tab bar that lays out six item views as equal-width cells, fills them from a fixed
 * items array, and drives a separate sub bar from the tab the user picks. Each ToolBarItem holds
 * its resources and its selected and locked flags, and the views are rebuilt from those flags
 * whenever the selection changes. handleTouch decides from a touch whether an item is selected or
 * toggled off and applies that across all items. onItemClicked then tells the sub bar which mode
 * to show. setSubBottomToolBar must be called before reset, onUnlocked or any touch, because those
 * call the sub bar directly.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.undo.History;

public class BottomToolBar extends RelativeLayout {
	
	private final float shadow = 0.0f;
	
	/**
	 * Each item gets its own touch listener built with this bar. The undo item is the only
	 * toggleable one, so its lock follows the undo history, and the done item is the only one
	 * without a divider.
	 */
	public ToolBarItem unlockItem = new ToolBarItem(StringIds.Unlock, DrawableIds.locked_tab, DrawableIds.locked_tab_sel, DrawableIds.locked_tab_sel, true, false, new BottomToolBarUnlockTouchListener(this));
	public ToolBarItem toolsItem = new ToolBarItem(StringIds.Tools, DrawableIds.tools_tab, DrawableIds.tools_tab_sel, DrawableIds.tools_tab_sel, true, false, new BottomToolBarToolsTouchListener(this));
	public ToolBarItem viewItem = new ToolBarItem(StringIds.View, DrawableIds.view_tab, DrawableIds.view_tab_sel, DrawableIds.view_tab_sel, true, false, new BottomToolBarViewTouchListener(this));
	ToolBarItem shareItem = new ToolBarItem(StringIds.Share, DrawableIds.share_tab, DrawableIds.share_tab_sel, DrawableIds.share_tab_sel, true, false, new BottomToolBarShareTouchListener(this));
	ToolBarItem undoItem = new ToolBarItem(StringIds.Undo, DrawableIds.undo_tab, DrawableIds.undo_tab_sel, DrawableIds.undo_tab_dis, true, true, new BottomToolBarUndoTouchListener(this));
	ToolBarItem doneItem = new ToolBarItem(StringIds.Done, DrawableIds.done_tab, DrawableIds.done_tab_sel, DrawableIds.done_tab_sel, false, false, new BottomToolBarDoneTouchListener(this));
	
	/**
	 * The order here sets the slot order: unlock, view, share, undo, done, then an empty sixth
	 * slot. toolsItem is not placed in any slot. The array must hold six entries, because setTools
	 * and the selection loops index it up to itemViews.length.
	 */
	private ToolBarItem[] items = toItemArray(unlockItem, viewItem, shareItem, undoItem, doneItem, null);
	
	/**
	 * The item last selected by handleTouch, so that a second touch on it toggles it off.
	 * clearSelection and ToolBarItem.clearPending both reset it.
	 */
	private ToolBarItem selectedItem;
	
	private ToolBarItemView[] itemViews = new ToolBarItemView[6];
	
	public float offsetX = 0;
	public float height = 0;
	
	private SubBottomToolBar subBar;
	
	/**
	 * The number of slots that hold an item, recounted by setTools. onLayout divides the width by
	 * it.
	 */
	public int visibleCount = 0;
	
	BottomToolBarListener listener;
	
	public BottomToolBar(Context context) {
		super(context);
		init();
		
	}

	public BottomToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BottomToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Inflates the bar layout into this view, then adds six item views after it and fills them.
	 * Field initializers run before this constructor body, so items is already set here.
	 */
	private void init() {

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(LayoutIds.bottom_bar, this, true);
		
	    setBackgroundResource(DrawableIds.sub_bar_button);
	    
		for (int i=0; i<itemViews.length; i++) {
			
			itemViews[i] = new ToolBarItemView(getContext());
			addView(itemViews[i]);
			
		}
		
		setTools(items);
		
	}
	
	public void reset() {
		
		clearSelection();
		// Passes mode -1, the same mode onItemClicked uses when no item is selected, together with
		// this bar's top edge.
		subBar.showMode(-1, getTop());
		
	}
	
	public float getHeightWithoutShadow() {
		
		// shadow is 0, so this returns the full height: a 150 px bar gives 150.0.
		return (float)getHeight() * (1.0f - shadow);
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// This is integer division of the width by visibleCount. For example, 1082 px with five
		// items gives 216 px cells, and the 2 leftover pixels fall past the last cell.
		float itemWidth = getWidth() / visibleCount;
		
		height = getHeight();
		
		// Only a new size is passed on: setBarSize asks for another layout, which would otherwise
		// lay this bar out again without end.
		if (changed && subBar != null) subBar.setBarSize(itemWidth, height);
		
		// modIndex counts every slot, empty ones included, so an empty slot still keeps its
		// position. With only the sixth slot empty, the items fill cells 0 to 4.
		int modIndex = -1;
		
		for (int i=0; i<itemViews.length; i++) {
			
			modIndex++;
			
			// Empty slots are not laid out, and updateView has already made their views INVISIBLE.
			if (itemViews[i].data != null) {
			
				itemViews[i].layout((int)(itemWidth*modIndex), 0, (int)(itemWidth*(modIndex+1)), (int)height);
				
			}
			
		}
			
	}
	
	public void setListener(BottomToolBarListener listener) {
		this.listener = listener;
	}
	
	public void setSubBottomToolBar(SubBottomToolBar subBar) {
		this.subBar = subBar;
	}
	
	/**
	 * Hands items[i] to view i for all six slots and counts the non-null ones, so items needs at
	 * least six entries.
	 */
	public void setTools(ToolBarItem[] items) {
		
		visibleCount = 0;
		
		for (int i=0; i<itemViews.length; i++) {
		
			itemViews[i].setToolBarItemData(items[i]);
			if (itemViews[i].data != null) visibleCount++;
			
		}
		
	}
	
	public void refresh() {
		
		// Rebuilding the views runs updateView again, which recomputes the undo item's lock from
		// the undo history.
		setTools(items);
		resetAlpha();
		
	}
	
	public void onUnlocked() {
		
		// Marks the arrow tool selected in the sub bar and copies its text and icons onto the
		// unlock tab. Through clearPending, setData also clears that tab's selection and the bar's
		// selectedItem.
		subBar.arrowTool.selected = true;
		subBar.showMainTools();
		
		unlockItem.setData(
				subBar.arrowTool.textRes,
				subBar.arrowTool.iconRes,
				subBar.arrowTool.selectedIconRes,
				subBar.arrowTool.disabledIconRes);
		
		refresh();
		
	}
	
	public void resetAlpha() {
		
		// The loop stops before the last slot, so the sixth view, which holds no item here, keeps
		// whatever alpha it has.
		for (int i=0; i<itemViews.length-1; i++) {
			
			itemViews[i].setAlpha(1.0f);
			
		}
		
	}
	
	public static class ToolBarItemView extends FrameLayout {
		
		private ToolBarItem data;
		
		private TextView label;
		private ImageView icon;
		private View divider;
		
		private View content;

		public ToolBarItemView(Context context) {
			super(context);
			
			initViews();
			
		}

		/**
		 * Re-renders the cell from data. A null item hides the cell; otherwise the label, icon and
		 * colours follow the item's flags.
		 */
		private void updateView() {
			
			if (data == null) {
				
				setVisibility(View.INVISIBLE);
				
			} else {
				
				setVisibility(View.VISIBLE);
			
				label.setText(data.titleRes);
				icon.setImageResource(data.iconRes);
				
				if (data.toggleable) {
					
					// Toggleable items are locked whenever History cannot undo. The lock is
					// recomputed on every update, not kept from an earlier one.
					data.locked = !History.getInstance().canUndo();
					
				} else {
					
					data.locked = false;
					
				}
					
				// A locked item is tinted with the disabled colour and keeps its normal icon even
				// if it is selected. An unlocked selected item shows selectedIconRes instead.
				if (data.locked) {
					icon.setColorFilter(getResources().getColor(ColorIds.disabled));
					label.setTextColor(getResources().getColor(ColorIds.disabled));
				} else {
					icon.clearColorFilter();
					
					if (data.selected) icon.setImageResource(data.selectedIconRes);
					
					label.setTextColor(getResources().getColor(ColorIds.white));
				}
				
				// This line only ever hides the divider; an item with showDivider true leaves it
				// as inflated.
				if (!data.showDivider) divider.setVisibility(View.INVISIBLE);
				setOnTouchListener(data.touchListener);
				
			}
			
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			
			if (changed) {
				
				// content was inflated without a parent, so it is sized here to fill the whole
				// cell whenever the cell's bounds change.
				content.layout(0, 0, getWidth(), getHeight());
				
			}
			
		}
		
		public void setToolBarItemData(ToolBarItem data) {
			
			this.data = data;
			updateView();
			
		}
		
		private void initViews() {
			
			setClickable(true);
			
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null root, so the layout's root is added as one child. The lookups
			// below then search through this view.
			content = inflater.inflate(LayoutIds.toolbar_item, null, false);
			addView(content);
			
			label = (TextView) findViewById(ViewIds.textViewToolBarItem);
			icon = (ImageView) findViewById(ViewIds.imageViewToolBarItem);
			divider = findViewById(ViewIds.divider);
			
		}

	}
	
	/**
	 * The class is not static, so clearPending can reach the bar's selectedItem. locked is derived
	 * in updateView, and selected is set by the selection methods.
	 */
	public class ToolBarItem {
		
		int titleRes;
		int iconRes;
		int selectedIconRes;
		int disabledRes;
		
		boolean showDivider;
		boolean toggleable;
		boolean locked;
		boolean selected;
		
		OnTouchListener touchListener;
		
		public ToolBarItem(int titleRes, int iconRes, int selectedIconRes, int disabledRes, boolean showDivider, boolean toggleable, OnTouchListener touchListener) {
			
			this.titleRes = titleRes;
			this.iconRes = iconRes;
			this.selectedIconRes = selectedIconRes;
			this.disabledRes = disabledRes;
			
			this.showDivider = showDivider;
			this.toggleable = toggleable;
			
			locked = false;
			
			this.touchListener = touchListener;
			selected = false;
			
		}
		
		public void setData(int titleRes, int iconRes, int selectedIconRes, int disabledRes) {
			
			this.titleRes = titleRes;
			this.iconRes = iconRes;
			this.selectedIconRes = selectedIconRes;
			this.disabledRes = disabledRes;
			
			clearPending();
			
		}
		
		/**
		 * Clears the bar-wide selectedItem, not only this item's flag, so the next touch on any
		 * item selects it rather than toggling it off.
		 */
		public void clearPending() {
			
			selectedItem = null;
			selected = false;
			
		}
		
	}
	
	/**
	 * Makes item the only selected item across all slots, then restores full alpha.
	 */
	private void selectItem(ToolBarItem item) {
		
		applySelection(items, item);
		resetAlpha();
		
	}
	
	/**
	 * Returns the varargs array only when it has exactly six entries, one per item view. Any other
	 * count gives null.
	 */
	private ToolBarItem[] toItemArray(ToolBarItem... items) {
		
		if (items.length != 6) {
			return null;
		}
		
		return items;
		
	}
	
	/**
	 * Returns true when the touch deselected the item and false when it selected it. A touch to
	 * the left of or above the view only deselects. A repeat touch on selectedItem toggles it off
	 * and notifies the sub bar; undo skips this, so every tap on undo reselects it. For example,
	 * tapping view gives mode 1, and tapping it again gives mode -1 and a null selectedItem.
	 */
	boolean handleTouch(MotionEvent motionEvent, ToolBarItem item) {
		
		float x = motionEvent.getX();
		float y = motionEvent.getY();
		
		if (x < 0 || y < 0) {
			applyItemState(item, false);
			return true;
		}
		
		if (selectedItem == item && item != undoItem) {
			
			applyItemState(item, false);
			onItemClicked(item);
			selectedItem = null;
			return true;
			
		}
		
		selectItem(item);
		onItemClicked(item);
		selectedItem = item;
		return false;
		
	}
	
	void applyItemState(ToolBarItem item, boolean state) {
		
		applyStateWithPress(items, item, state);
		
		resetAlpha();
		
	}
	
	/**
	 * Sets the selected flag to state on the touched item only, and only if it is unlocked; the
	 * other items keep their flags. Every non-empty view is refreshed.
	 */
	public void applyStateWithPress(ToolBarItem[] items, ToolBarItem touched, boolean state) {
		
		for (int i=0; i<itemViews.length; i++) {
			if (items[i] == null) {
				continue;
			}
			if (items[i] == touched && !items[i].locked) {
				items[i].selected = state;
			}
			itemViews[i].setToolBarItemData(items[i]);
		}
		
	}
	
	/**
	 * Makes selected the only selected item. A locked item cannot be selected, so touching the
	 * locked undo tab leaves no item selected, and onItemClicked then passes mode -1.
	 */
	public void applySelection(ToolBarItem[] items, ToolBarItem selected) {
		
		for (int i=0; i<itemViews.length; i++) {
			if (items[i] == null) {
				continue;
			}
			if (items[i] == selected && !items[i].locked) {
				items[i].selected = true;
			} else {
				items[i].selected = false;
			}
			itemViews[i].setToolBarItemData(items[i]);
		}
		
	}
	
	/**
	 * Chooses a sub bar mode from the item and its selected flag. Unlock gives 0 and view gives 1.
	 * Tools leaves the sub bar unchanged, and any other selected item or any deselected item gives
	 * -1. Each call passes this bar's top edge.
	 */
	public void onItemClicked(ToolBarItem item) {
		
		if (item.selected) {
			
			if (item == unlockItem) {
				
				subBar.showMode(0, getTop());
				
			} else if (item == toolsItem) {
				
				// the tools tab leaves the sub bar as it is
				
			} else if (item == viewItem) {
				
				subBar.showMode(1, getTop());
				
			} else {
				
				subBar.showMode(-1, getTop());
				
			}
			
		} else {
			
			subBar.showMode(-1, getTop());
			
		}
		
	}
	
	/**
	 * Deselects every item and forgets selectedItem without touching the sub bar; reset adds the
	 * sub bar call on top of this.
	 */
	public void clearSelection() {
		
		ToolBarItem[] items = this.items;
		
		for (int i=0; i<itemViews.length; i++) {
			
			if (items[i] == null) {
				continue;
			}
			
			items[i].selected = false;
			itemViews[i].setToolBarItemData(items[i]);
			
		}
		
		selectedItem = null;
		
	}
	
	/**
	 * A subclass must override every handler that gets called, because the base versions throw
	 * NullPointerException.
	 */
	public static class BottomToolBarListener {
		
		public void onUnlockClick() {
			
			throw new NullPointerException();
			
		}
		
		public void onToolsClick() {
			
			throw new NullPointerException();
			
		}
		
		public void onViewClick() {
			
			throw new NullPointerException();
			
		}
		
		public void onShareClick() {
			
			throw new NullPointerException();
			
		}

		public void onUndoClick() {
			
			throw new NullPointerException();
			
		}
		
		public void onDoneClick() {
			
			throw new NullPointerException();
			
		}
		
	}

}

/*
 * Bottom edit bar of up to six equal-width buttons whose set depends on the edited item's type: 0
 * uses defaultTools, 1 fontModeTools, 2 shapeModeTools and 3 imageModeTools, each a six-slot array
 * with trailing nulls. A press highlights a tab through setItemSelected, and a release goes
 * through handleTouch, which selects the tab, records it in selectedItem and asks the attached
 * SubEditToolBar to show the matching mode, or closes it on a second release. objectData and
 * subEditToolBar must be set before the bar is shown or touched, since most paths read both.
 * setShown(true) pulls the item's current shape, color and unit icons into the tabs before making
 * the bar visible.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MeasureActivity;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.undo.History;
import app.crop.MeasureItem;

public class EditToolBar extends RelativeLayout {

    /**
     * Target of showMode and hide calls; showSubToolBar returns early when it is null, but
     * hideSubToolBar, refreshSubToolBar and setShown dereference it directly.
     */
    SubEditToolBar subEditToolBar;
    /**
     * May be null; setShown checks before calling it, and onHidden is the only callback this class
     * fires.
     */
    public EditToolBarListener listener;

    /**
     * Item being edited; its getType() picks the mode array, and for a type outside 0 to 3 the
     * selection and refresh methods leave the item views as they were.
     */
    public MeasureItem objectData;
    /**
     * Copy made with duplicate() by setObjectData or setStartObjectData, returned by
     * getStartObjectData as the state before changes.
     */
    public MeasureItem startObjectData;

    /**
     * Tab whose sub-toolbar handleTouch last opened; a release on the same tab closes it again.
     * Cleared by refreshItems, by a Done release and by any ToolBarItem.update or clearSelection.
     */
    private ToolBarItem selectedItem;

    /**
     * Each tab is built with showDivider true and canToggle false, so updateView does not disable
     * it from the undo history unless canToggle is changed later. The shape, color and unit tab
     * icons are replaced by refreshSubToolBar.
     */
    public ToolBarItem shapeTab = new ToolBarItem(StringIds.Shape, DrawableIds.shape_tab, DrawableIds.shape_tab_sel,
         DrawableIds.shape_tab_sel, true, false, new si.evlarix.mymeasureslib.views.EditToolBarTouchListener(EditToolBar.this));
    public ToolBarItem fontTab = new ToolBarItem(StringIds.Font, DrawableIds.font_tab, DrawableIds.font_tab_sel,
            DrawableIds.font_tab_sel, true, false, new si.evlarix.mymeasureslib.views.FontTabTouchListener(EditToolBar.this));
    public ToolBarItem imageTab = new ToolBarItem(StringIds.Image, DrawableIds.image_tab2_sel, DrawableIds.image_tab2_sel,
            DrawableIds.image_tab2_sel, true, false, new si.evlarix.mymeasureslib.views.ImageTabTouchListener(EditToolBar.this));
    /**
     * Starts with one icon for all three states; refreshSubToolBar swaps in the icons of the
     * item's theme color.
     */
    public ToolBarItem colorTab = new ToolBarItem(StringIds.Color, DrawableIds.color_red, DrawableIds.color_red,
            DrawableIds.color_red, true, false, new si.evlarix.mymeasureslib.views.ColorTabTouchListener(EditToolBar.this));
    public ToolBarItem textTab = new ToolBarItem(StringIds.Text, DrawableIds.special_text_tab, DrawableIds.special_text_tab_sel,
            DrawableIds.special_text_tab_sel, true, false, new si.evlarix.mymeasureslib.views.TextTabTouchListener(EditToolBar.this));
    public ToolBarItem unitTab = new ToolBarItem(StringIds.Unit, DrawableIds.unit1, DrawableIds.unit1_sel,
            DrawableIds.unit1_sel, true, false, new si.evlarix.mymeasureslib.views.UnitTabTouchListener(EditToolBar.this));
    public ToolBarItem toolsTab = new ToolBarItem(StringIds.Tools, DrawableIds.slice_tab, DrawableIds.slice_tab_sel,
            DrawableIds.slice_tab_sel, true, false, new si.evlarix.mymeasureslib.views.ToolsTabTouchListener(EditToolBar.this));
    ToolBarItem doneTab = new ToolBarItem(StringIds.Done, DrawableIds.done_tab, DrawableIds.done_tab_sel,
            DrawableIds.done_tab_sel, true, false, new si.evlarix.mymeasureslib.views.DoneTabTouchListener(EditToolBar.this));

    /**
     * Every mode array holds exactly six entries, one per item view slot, with nulls at the end;
     * setTools and the selection loops index them from 0 to 5. Default mode shows six tabs, font
     * mode five, shape and image modes four each.
     */
    private ToolBarItem[] defaultTools = toolsOf(shapeTab, colorTab, textTab, unitTab, toolsTab, doneTab);
    private ToolBarItem[] fontModeTools = toolsOf(shapeTab, colorTab, textTab, unitTab, doneTab, null);
    private ToolBarItem[] shapeModeTools = toolsOf(shapeTab, fontTab, colorTab, doneTab, null, null);
    private ToolBarItem[] imageModeTools = toolsOf(imageTab, colorTab, shapeTab, doneTab, null, null);

    private final float shadowOffset = 0f;

    /**
     * Six fixed button views created in initViews; slot i always shows entry i of the active mode
     * array, or is hidden when that entry is null.
     */
    private EditToolBarItem[] itemViews = new EditToolBarItem[6];

    /**
     * Copied from viewHeight on every onLayout pass.
     */
    public float layoutHeight = 0;
    /**
     * Set only by setViewSize; onLayout splits viewWidth among visible items and uses viewHeight
     * as every item's height, so both stay 0 until setViewSize runs.
     */
    private float viewHeight;
    private float viewWidth;
    /**
     * Number of non-null entries bound by the last setTools; onLayout divides the width by it.
     */
    public int visibleCount = 0;

    public EditToolBar(Context context) {
        super(context);
        // Field initializers, which build the tabs and mode arrays, run before this body, so
        // initViews can already bind defaultTools.
        initViews();
    }

    public EditToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );

        // The bottom_bar layout is attached to this view first, and the six item views are added
        // after it.
        inflater.inflate(LayoutIds.bottom_bar, this, true);
        setBackgroundResource(DrawableIds.sub_bar_button);
        // The bar starts invisible; setShown(true) is what reveals it.
        setVisibility(View.INVISIBLE);

        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i] = new EditToolBarItem(getContext());
            addView(itemViews[i]);
        }

        // set the default tools
        setTools(defaultTools);
    }

    /**
     * handle click for toolbar items
     */
    boolean handleTouch(MotionEvent e, ToolBarItem item) {
        // Event coordinates are relative to the touched item view, so a negative x or y means the
        // release happened left of or above it; the tab is only un-highlighted, and selectedItem
        // and the open sub-toolbar are left alone.
        if ((e.getX() < 0) || (e.getY() < 0)) {
            setItemSelected(item, false);
            return true;
        }

        // Done only drops the remembered selection; the inner DoneTabTouchListener hides the
        // sub-toolbar before calling here.
        if (item == doneTab) {
            // clear the selection
            selectedItem = null;
            return false;
        }

        // capture selection
        if (selectedItem == item) {
            // Second release on the selected tab toggles it off: with item.selected now false,
            // showSubToolBar sends mode -1, and true is returned.
            setItemSelected(item, false);
            showSubToolBar(item, -1);
            selectedItem = null;
            return true;
        }

        // selectItem must run before showSubToolBar, because showSubToolBar reads item.selected to
        // choose the mode; the tab is then remembered so a later release can toggle it off.
        selectItem(item);
        showSubToolBar(item, -1);
        selectedItem = item;

        return false;
    }

    /**
     * Exclusive selection in the current mode: this tab becomes selected and every other non-null
     * tab unselected, each view is rebound, then opacity is restored.
     */
    private void selectItem(ToolBarItem item) {
        if (objectData.getType() == 0) {
            selectTool(defaultTools, item);
        } else if (objectData.getType() == 1) {
            selectTool(fontModeTools, item);
        } else if (objectData.getType() == 2) {
            selectTool(shapeModeTools, item);
        } else if (objectData.getType() == 3) {
            selectTool(imageModeTools, item);
        }
        resetItemAlpha();
    }

    /**
     * Unlike selectItem, this changes only the given tab's flag and leaves the others as they are;
     * the boolean is written straight into item.selected.
     */
    void setItemSelected(ToolBarItem item, boolean shouldSowSubToolBar) {
        if (objectData.getType() == 0) {
            setToolsSelected(defaultTools, item, shouldSowSubToolBar);
        } else if (objectData.getType() == 1) {
            setToolsSelected(fontModeTools, item, shouldSowSubToolBar);
        } else if (objectData.getType() == 2) {
            setToolsSelected(shapeModeTools, item, shouldSowSubToolBar);
        } else if (objectData.getType() == 3) {
            setToolsSelected(imageModeTools, item, shouldSowSubToolBar);
        }
        resetItemAlpha();
    }

    /**
     * refresh the edit tool buttons status
     */
    public void refreshItems() {
        // Stays null for a type outside 0 to 3, in which case only selectedItem is cleared.
        ToolBarItem[] tools = null;

        if (objectData.getType() == 0) {
            tools = defaultTools;
        } else if (objectData.getType() == 1) {
            tools = fontModeTools;
        } else if (objectData.getType() == 2)
        {
            tools = shapeModeTools;
        } else if (objectData.getType() == 3) {
            tools = imageModeTools;
        }

        if (tools != null) {
            // Clears the selected flag of each tab in the current mode and rebinds its view,
            // removing all highlights; null slots are skipped and keep their current binding.
            for (int i = 0; i < itemViews.length; i++) {
                if (tools[i] != null) {
                    tools[i].selected = false;
                    itemViews[i].setToolBarItemData(tools[i]);
                }
            }
        }

        selectedItem = null;
    }

    /**
     * return the state of show of the menu
     */
    public boolean getEditToolVisibility() {
        // Any state other than VISIBLE, including GONE, yields false.
        boolean ret = false;

        if (getVisibility() == View.VISIBLE) {
            ret = true;
        } else if (getVisibility() == View.INVISIBLE) {
            ret = false;
        }

        return ret;
    }

    /**
     * set menu visible or hidden
     */
    public void setShown(boolean shouldShow) {
        if (shouldShow) {
            // Order matters: refreshSubToolBar updates the tab icons and installs the mode array,
            // refreshItems then clears highlights, and only after that is the bar made visible and
            // the sub-toolbar given mode -1 with this bar's bottom coordinate.
            refreshSubToolBar();
            refreshItems();
            setVisibility(View.VISIBLE);
            subEditToolBar.showMode(objectData.getType(), -1, getBottom(), -1);

            // EditToolBarLayoutTask receives this bar and runs on the UI thread 600 ms later.
            postDelayed(new EditToolBarLayoutTask(this), 600);
        } else {
            // Hiding also clears highlights and hides the sub-toolbar through hideSubToolBar,
            // refreshes MeasureActivity.objectsView, and tells the listener last.
            setVisibility(View.INVISIBLE);
            hideSubToolBar();
            closeTools();

            if (listener != null) {
                listener.onHidden();
            }
        }
    }

    public void setListener(EditToolBarListener listener) {
        this.listener = listener;
    }

    public void setObjectData(MeasureItem objectData) {
        try {
            // objectData is assigned before duplicate() runs, so if duplicate throws
            // CloneNotSupportedException the new item is still in use while startObjectData keeps
            // its previous value.
            this.objectData = objectData;
            startObjectData = objectData.duplicate();
        } catch (CloneNotSupportedException e) {
        }
    }

    public void setStartObjectData(MeasureItem objectData) {
        try {
            // Only the snapshot changes; if duplicate throws, the previous snapshot is kept.
            this.startObjectData = objectData.duplicate();
        } catch (CloneNotSupportedException e) {
        }
    }

    public void setSubEditToolBar(SubEditToolBar subEditToolBar) {
        this.subEditToolBar = subEditToolBar;
    }

    /**
     * set menu items data
     */
    public void setTools(ToolBarItem[] tools) {
        // visibleCount is recounted from the bound views, and tools needs at least six entries.
        // Example: shapeModeTools binds four tabs and hides slots 4 and 5, giving visibleCount 4.
        visibleCount = 0;
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i].setToolBarItemData(tools[i]);
            if (itemViews[i].item != null)
            {
                visibleCount++;
            }
        }
    }

    /**
     * to show sub-toolbar
     */
    public void showSubToolBar(EditToolBar.ToolBarItem item, int tabId) {
        // Without a sub-toolbar attached the request is ignored.
        if (subEditToolBar == null) {
            return;
        }

        // Mode numbers passed to showMode: shape 0, color 1, text 2, unit 3, tools 4, font 5,
        // image 6; Done or an unselected tab sends -1. tabId is forwarded unchanged.
        if (item.selected) {
            if (item == shapeTab) {
                subEditToolBar.showMode(objectData.getType(), 0, getBottom(), tabId);
            } else if (item == colorTab) {
                subEditToolBar.showMode(objectData.getType(), 1, getBottom(), tabId);
            } else if (item == textTab) {
                subEditToolBar.showMode(objectData.getType(), 2, getBottom(), tabId);
            } else if (item == unitTab) {
                subEditToolBar.showMode(objectData.getType(), 3, getBottom(), tabId);
            } else if (item == toolsTab) {
                subEditToolBar.showMode(objectData.getType(), 4, getBottom(), tabId);
            } else if (item == fontTab) {
                subEditToolBar.showMode(objectData.getType(), 5, getBottom(), tabId);
            } else if (item == imageTab) {
                subEditToolBar.showMode(objectData.getType(), 6, getBottom(), tabId);
            } else {
                subEditToolBar.showMode(objectData.getType(), -1, getBottom(), tabId);
            }
        } else {
            subEditToolBar.showMode(objectData.getType(), -1, getBottom(), tabId);
        }

    }

    /**
     * to hide sub-toolbar
     */
    public void hideSubToolBar() {
        // Clears every highlight and selectedItem first, then hides the sub-toolbar;
        // subEditToolBar must already be set.
        refreshItems();
        subEditToolBar.hide();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The inflated bottom_bar content is laid out by the superclass first; the item views are
        // then placed over it.
        super.onLayout(changed, left, top, right, bottom);

        // update the positions

        float itemWidth = viewWidth / (float) visibleCount;
        final float height = viewHeight;
        layoutHeight = height;

        // x counts every slot, null ones included, but since nulls sit at the end of each mode
        // array the visible items stay contiguous. Example: width 600 in shape mode gives
        // visibleCount 4 and width 150, so slot 2 spans 300 to 450.
        int x = -1;
        for (int i = 0; i < itemViews.length; i++) {
            x++;

            if (itemViews[i].item == null) {
                continue;
            }

            itemViews[i].layout((int) (x * itemWidth), 0, (int) ((x + 1) * itemWidth), (int) height);
        }
    }

    /**
     * refresh the sub-toolbar items
     */
    public void refreshSubToolBar() {
        // Each tab refresh below goes through ToolBarItem.update, which also clears that tab's
        // selected flag and the bar's selectedItem.
        int shape = objectData.getShape();
        SubEditToolBar.ToolItem itemData = subEditToolBar.getArrowTool(shape);
        // Title -1 keeps the existing title; only the icons follow the current shape.
        shapeTab.update(-1, itemData.iconResId, itemData.selectedIconResId, itemData.selectedIconResId);

        // color
        int theme = objectData.getTheme();
        itemData = subEditToolBar.getColorTool(theme);
        // The color tab also rewrites its title with StringIds.Color, unlike the shape and unit
        // tabs.
        colorTab.update(StringIds.Color, itemData.iconResId, itemData.selectedIconResId, itemData.selectedIconResId);

        // unit
        int unit = objectData.getUnit();
        itemData = subEditToolBar.getUnitTool(unit);
        unitTab.update(-1, itemData.iconResId, itemData.selectedIconResId, itemData.selectedIconResId);

        // refresh the items according to current object type
        if (objectData.getType() == 0) {
            // Binding the mode array after the updates is what makes the item views show the new
            // icons.
            setTools(defaultTools);
        } else if (objectData.getType() == 1) {
            setTools(fontModeTools);
        } else if (objectData.getType() == 2) {
            setTools(shapeModeTools);
        } else if (objectData.getType() == 3) {
            setTools(imageModeTools);
        }
    }

    private void closeTools() {
        // Reads the static objectsView on MeasureActivity, so that view must exist whenever the
        // bar is hidden.
        MeasureActivity.objectsView.refresh();
    }

    /**
     * to handle menu touch listeners
     */
    public interface EditToolBarListener {

        void onStart();

        void onChange();

        void onShapeSelected();

        void onFontSelected();

        void onImageSelected();

        void onColorSelected();

        void onTextSelected();

        void onUnitSelected();

        void onToolsSelected();

        /**
         * Fired at the end of setShown(false), after the bar and sub-toolbar are hidden.
         */
        void onHidden();
    }

    /**
     * Inner, non-static class, so clearSelection can reset the owning bar's selectedItem; the id
     * fields are resource ids read by EditToolBarItem.
     */
    public class ToolBarItem {

        int titleRes;
        int iconRes;
        int selectedTool;
        int defaultTool;
        boolean showDivider;
        /**
         * When true, updateView marks the tab disabled whenever History reports nothing to undo.
         */
        boolean canToggle;
        /**
         * Recomputed on every bind; a disabled tab keeps its selected flag through selectTool and
         * setToolsSelected and gets the disabled label color.
         */
        boolean disabled;
        View.OnTouchListener touchListener;
        /**
         * Drives the highlighted background and icon tint in updateView.
         */
        boolean selected;

        public ToolBarItem(int titleRes, int iconRes, int selectedTool, int defaultTool, boolean showDivider, boolean canToggle, View.OnTouchListener onTouchListener) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.selectedTool = selectedTool;
            this.defaultTool = defaultTool;
            this.showDivider = showDivider;
            this.canToggle = canToggle;
            this.disabled = false;
            this.touchListener = onTouchListener;
            this.selected = false;
        }

        public void update(int title, int icon, int selectedTool, int defaultTool) {
            // Each argument of -1 keeps the current value. Example: update(-1, a, b, b) replaces
            // the three icon ids but keeps the title; any update also clears this tab's and the
            // bar's selection.
            if (title != -1) {
                this.titleRes = title;
            }

            if (icon != -1) {
                this.iconRes = icon;
            }

            if (selectedTool != -1) {
                this.selectedTool = selectedTool;
            }

            if (defaultTool != -1) {
                this.defaultTool = defaultTool;
            }

            clearSelection();
        }

        public void clearSelection() {
            selectedItem = null;
            selected = false;
        }
    }

    /**
     * One button slot: a clickable frame holding the inflated toolbar_item layout, rebound to a
     * ToolBarItem, or to null to hide it, through setToolBarItemData.
     */
    public static class EditToolBarItem extends FrameLayout {

        private View contentView;
        private TextView label;
        private ImageView icon;
        private View divider;
        private ToolBarItem item;

        public EditToolBarItem(Context context) {
            super(context);

            initViews();
        }

        private void updateView() {
            if (item == null) {
                // A null item only hides the slot.
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
                label.setText(item.titleRes);
                // The normal toolbar color is applied on every bind, so a previous highlight does
                // not linger after the item is unselected.
                setBackgroundColor(getResources().getColor(ColorIds.menuToolBar));

                // update disabled state
                if (item.canToggle) {
                    // canUndo is read at bind time, so the disabled state only changes when the
                    // view is rebound.
                    item.disabled = !History.getInstance().canUndo();
                } else {
                    item.disabled = false;
                }

                // set label and icon tints
                if (item.disabled) {
                    label.setTextColor(getResources().getColor(ColorIds.disabled));
                } else {
                    if (item.selected) {
                        // highlight the selected item
                        setBackgroundColor(getResources().getColor(ColorIds.menuSubToolbar));

                        // Matching is done on the resolved title text, so tabs titled Color, Done
                        // or Border keep their own icon colors when selected while other icons are
                        // recolored.
                        if (getResources().getString(item.titleRes).equals(getResources().getString(StringIds.Color)) ||
                                getResources().getString(item.titleRes).equals(getResources().getString(StringIds.Done)) ||
                                getResources().getString(item.titleRes).equals(getResources().getString(StringIds.Border))) {
                            icon.setImageDrawable(getResources().getDrawable(item.iconRes));
                        } else {
                            icon.setImageDrawable(tintDrawable(getResources(), item.iconRes, ColorIds.selectedSubToolBar));
                        }
                    } else {
                        icon.setImageDrawable(getResources().getDrawable(item.iconRes));
                    }

                    label.setTextColor(getResources().getColor(ColorIds.white));
                }

                // hide divider if needed
                if (!item.showDivider) {
                    divider.setVisibility(INVISIBLE);
                }

                // listen for touches
                setOnTouchListener(item.touchListener);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The content view is stretched to the full frame only when the bounds changed.
            if (changed) {
                contentView.layout(0, 0, getWidth(), getHeight());
            }
        }

        public void setToolBarItemData(ToolBarItem item) {
            this.item = item;
            updateView();
        }

        private void initViews() {
            setClickable(true);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout attributes are not applied; onLayout
            // stretches it to the frame instead.
            contentView = inflater.inflate(LayoutIds.toolbar_item, null, false);

            addView(contentView);

            // findViewById searches the content just added, so these lookups must follow addView.
            label = (TextView) findViewById(ViewIds.textViewToolBarItem);
            icon = (ImageView) findViewById(ViewIds.imageViewToolBarItem);
            divider = findViewById(ViewIds.divider);
        }

        public Drawable tintDrawable(Resources r, int iconRes, int colorId) {
            // mutate() gives this drawable its own state, so the color filter does not recolor
            // other drawables loaded from the same resource; SRC_IN paints the color over the
            // icon's opaque pixels only.
            Drawable drawable = r.getDrawable(iconRes).mutate();
            drawable.setColorFilter(r.getColor(colorId), PorterDuff.Mode.SRC_IN);
            return drawable;
        }
    }

    /**
     * set the selection state of a tool and refresh all item views
     */
    public void setToolsSelected(ToolBarItem[] modeTools, ToolBarItem which, boolean selected) {
        // Rebinds all six slots, and null entries hide their slot; a disabled tab's flag is left
        // unchanged.
        for (int i = 0; i < itemViews.length; i++) {
            if (modeTools[i] == which && !modeTools[i].disabled) {
                modeTools[i].selected = selected;
            }
            itemViews[i].setToolBarItemData(modeTools[i]);
        }
    }

    /**
     * to select a tool
     */
    public void selectTool(ToolBarItem[] modeTools, ToolBarItem which) {
        // If which is disabled or absent from the array, every tab ends unselected; null slots are
        // not rebound.
        for (int i = 0; i < itemViews.length; i++) {
            if (modeTools[i] != null) {
                if (modeTools[i]== which && !modeTools[i].disabled) {
                    modeTools[i].selected = true;
                } else {
                    modeTools[i].selected = false;
                }
                itemViews[i].setToolBarItemData(modeTools[i]);
            }
        }
    }

    /**
     * select a tab by its index and show its sub-toolbar
     */
    public void selectTab(int tabId) {
        ToolBarItem item = null;
        // Index 0 picks shape, 1 color, 3 unit; any other value, including 2, falls back to shape.
        // Unlike handleTouch, a tab that is already selected stays selected.
        switch (tabId) {
            case 0:
                item = shapeTab;
                break;

            case 1:
                item = colorTab;
                break;

            case 3:
                item = unitTab;
                break;

            default:
                item = shapeTab;
                break;
        }
        selectItem(item);
        showSubToolBar(item, -1);
        selectedItem = item;
    }

    /**
     * to get toolbar current size
     */
    public float getViewWidth() {
        // Returns the width given to setViewSize, not the measured width.
        return viewWidth;
    }

    /**
     * to get toolbar current size
     */
    public float getViewHeight() {
        return viewHeight;
    }

    /**
     * to get toolbar current size without shadow
     */
    public float getHeightWithoutShadow() {
        float height = (float) getHeight() * 1.0f;
        return height;
    }

    /**
     * set toolbar current size
     */
    public void setViewSize(float viewHeight, float viewWidth) {
        // The stored size drives onLayout's slot widths, while the layout params fix the view to
        // that size in whole pixels. Example: 360.7 wide gives a 360 px param, while slots still
        // divide 360.7.
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) viewWidth, (int) viewHeight);
        setLayoutParams(params);
    }

    /**
     * reset the buttons alpha
     */
    public void resetItemAlpha() {
        // Called after each selection change to return item views to full opacity.
        for (int i = 0; i < itemViews.length - 1; i++) {
            itemViews[i].setAlpha(1.0f);
        }
    }

    /**
     * get tools array, or null if it does not hold exactly six entries
     */
    private ToolBarItem[] toolsOf(ToolBarItem... tools) {
        // Every call in this class passes six items, padded with null, matching the six item
        // views.
        if (tools.length == 6) {
            return tools;
        } else {
            return null;
        }
    }

    /**
     * get actual object
     */
    public MeasureItem getObjectData() {
        return objectData;
    }

    /**
     * get object data before changes
     */
    public MeasureItem getStartObjectData() {
        return startObjectData;
    }

    /**
     * Press highlights the shape tab in place; release hands the event to handleTouch, whose
     * result is dropped.
     */
    private class EditToolBarTouchListener implements OnTouchListener {

        EditToolBar editToolBar;

        public EditToolBarTouchListener(EditToolBar editToolBar) {
            this.editToolBar = editToolBar;
        }

        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editToolBar.setItemSelected(shapeTab, true);
                    break;
                case MotionEvent.ACTION_UP:
                    editToolBar.handleTouch(event, shapeTab);
                    break;
            }
            // Returning false lets the event reach the item view's own onTouchEvent; since
            // EditToolBarItem is clickable it consumes ACTION_DOWN, which keeps later events,
            // including ACTION_UP, coming to this listener.
            return result;
        }
    }

    /**
     * Same press and release handling as the shape listener, applied to fontTab.
     */
    private class FontTabTouchListener implements OnTouchListener {

        EditToolBar editToolBar;

        public FontTabTouchListener(EditToolBar editToolBar) {
            this.editToolBar = editToolBar;
        }

        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editToolBar.setItemSelected(fontTab, true);
                    break;
                case MotionEvent.ACTION_UP:
                    editToolBar.handleTouch(event, fontTab);
                    break;
            }
            return result;
        }
    }

    /**
     * Same press and release handling, applied to imageTab.
     */
    private class ImageTabTouchListener implements OnTouchListener {

        EditToolBar editToolBar;

        public ImageTabTouchListener(EditToolBar editToolBar) {
            this.editToolBar = editToolBar;
        }

        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editToolBar.setItemSelected(imageTab, true);
                    break;
                case MotionEvent.ACTION_UP:
                    editToolBar.handleTouch(event, imageTab);
                    break;
            }
            return result;
        }
    }

    /**
     * Same press and release handling, applied to colorTab.
     */
    private class ColorTabTouchListener implements OnTouchListener {

        EditToolBar editToolBar;

        public ColorTabTouchListener(EditToolBar editToolBar) {
            this.editToolBar = editToolBar;
        }

        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editToolBar.setItemSelected(colorTab, true);
                    break;
                case MotionEvent.ACTION_UP:
                    editToolBar.handleTouch(event, colorTab);
                    break;
            }
            return result;
        }
    }

    /**
     * Same press and release handling, applied to textTab.
     */
    private class TextTabTouchListener implements OnTouchListener {

        EditToolBar editToolBar;

        public TextTabTouchListener(EditToolBar editToolBar) {
            this.editToolBar = editToolBar;
        }

        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editToolBar.setItemSelected(textTab, true);
                    break;
                case MotionEvent.ACTION_UP:
                    editToolBar.handleTouch(event, textTab);
                    break;
            }
            return result;
        }
    }

    /**
     * Same press and release handling, applied to unitTab.
     */
    private class UnitTabTouchListener implements OnTouchListener {

        EditToolBar editToolBar;

        public UnitTabTouchListener(EditToolBar editToolBar) {
            this.editToolBar = editToolBar;
        }

        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editToolBar.setItemSelected(unitTab, true);
                    break;
                case MotionEvent.ACTION_UP:
                    editToolBar.handleTouch(event, unitTab);
                    break;
            }
            return result;
        }
    }

    /**
     * Same press and release handling, applied to toolsTab.
     */
    private class ToolsTabTouchListener implements OnTouchListener {

        EditToolBar editToolBar;

        public ToolsTabTouchListener(EditToolBar editToolBar) {
            this.editToolBar = editToolBar;
        }

        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editToolBar.setItemSelected(toolsTab, true);
                    break;
                case MotionEvent.ACTION_UP:
                    editToolBar.handleTouch(event, toolsTab);
                    break;
            }
            return result;
        }
    }

    private class DoneTabTouchListener implements OnTouchListener {
        EditToolBar editToolBar;
        public DoneTabTouchListener(EditToolBar editToolBar) {
            this.editToolBar = editToolBar;
        }

        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    editToolBar.setItemSelected(doneTab, true);
                    break;
                case MotionEvent.ACTION_UP:
                    // The sub-toolbar is hidden and highlights cleared first; handleTouch then
                    // only drops selectedItem, or un-highlights Done for a release left of or
                    // above the button.
                    editToolBar.hideSubToolBar();
                    editToolBar.handleTouch(event, doneTab);
                    break;
            }
            return result;
        }
    }
}

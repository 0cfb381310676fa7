/*
 * Shows a sub-toolbar of four rows of six slots, filled from one 24-entry tool set that showMode
 * picks by mode type and subtype. showMode stores both in static fields, updates the dot and clear
 * items, then applies a set: countRows loads each slot view and counts filled rows, setTools sizes
 * the bar to them, and onLayout splits each row's width among its filled slots. Selection is each
 * ToolItem's own flag, shared by every set holding that item and redrawn when a slot reloads.
 * onToolTouch applies a tapped item through applyToolAt, which updates the linked EditToolBar, so
 * setEditToolBar must run before showMode.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class SubEditToolBar extends RelativeLayout {

    /**
     * Mode type and subtype from the last showMode call, -1 until then. Being static, they are
     * shared by every bar instance. The static ToolItemView reads them to decide whether to tint
     * icons, and the selection and touch methods here read them to pick a set.
     */
    private static int toolType = -1;
    private static int toolSubType = -1;

    /**
     * Row containers found in the inflated layout. initViews adds six slot views to each, and
     * setTools hides with GONE the rows beyond the filled count.
     */
    RelativeLayout row1;
    RelativeLayout row2;
    RelativeLayout row3;
    RelativeLayout row4;

    /**
     * Receives onGroupSelected when a unit group is chosen. It may be null, and every call made
     * here checks for that first.
     */
    public ToolListener listener;
    /**
     * Linked toolbar whose objectData supplies the current shape, theme, unit, digits and label
     * values, and whose tabs are updated when a tool is applied. Nearly every mode and refresh
     * method dereferences it, so it must be set before showMode runs.
     */
    public EditToolBar editToolBar;
    /**
     * Per-instance toggle for the two flip items, flipped on the first tap and cleared on the
     * next; see onToolTouch.
     */
    private boolean flipped;

    /**
     * One tool's display data and touch handler. The selected flag is mutable shared state: the
     * same instance can sit in several sets, and a slot view reads the flag each time it is
     * reloaded.
     */
    public class ToolItem {

        int labelResId;
        int iconResId;
        /**
         * Used only by applyModeTool when copying an item onto an EditToolBar tab; the slot view
         * always draws iconResId, even when the item is selected.
         */
        int selectedIconResId;
        boolean showIcon;
        boolean showLabel;
        boolean showDividers;
        View.OnTouchListener touchListener;
        boolean selected;

        public ToolItem(int labelResId, int iconResId, int selectedIconResId, boolean showIcon, boolean showLabel, boolean showDividers, View.OnTouchListener touchListener) {
            this.labelResId = labelResId;
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.showIcon = showIcon;
            this.showLabel = showLabel;
            this.showDividers = showDividers;
            this.touchListener = touchListener;
            selected = false;
        }
    }

    /**
     * Number-pad items. Field initializers run in textual order, so every item must be declared
     * above the set arrays that reference it, or those arrays would capture null. Each touch
     * listener receives this bar while the bar is still being constructed.
     */
    public ToolItem
    emptyTab  = new ToolItem(StringIds.empty, DrawableIds.arrow_tab, DrawableIds.arrow_tab_sel, false, false, true, new SubEditToolBarNoOpTouchListener(this)),
    zeroTab   = new ToolItem(StringIds.num0, DrawableIds.arrow_tab, DrawableIds.arrow_tab_sel, false, true, true, new ZeroTabTouchListener(this)),
    angleTab  = new ToolItem(StringIds.num1, DrawableIds.angle_tab, DrawableIds.angle_tab_sel, false, true, true, new AngleTabTouchListener(this)),
    textTab   = new ToolItem(StringIds.num2, DrawableIds.text_tab, DrawableIds.text_tab_sel, false, true, true, new SubEditTextTabTouchListener(this)),
    imageTab  = new ToolItem(StringIds.num3, DrawableIds.image_tab, DrawableIds.image_tab_sel, false, true, true, new SubEditImageTabTouchListener(this)),
    eraseTab  = new ToolItem(StringIds.num4, DrawableIds.erase_tab, DrawableIds.erase_tab_sel, false, true, true, new EraseTabTouchListener(this));

    /**
     * For these items the selected icon equals the normal icon, so selection shows only through
     * the slot background. dotTab and clearTab are changed in place by updateDotItem and
     * updateClearItem rather than replaced.
     */
    ToolItem
    sumTab    = new ToolItem(StringIds.num5, DrawableIds.sum_tab, DrawableIds.sum_tab, false, true, true, new SumTabTouchListener(this)),
    squareTab = new ToolItem(StringIds.num6, DrawableIds.square_tab, DrawableIds.square_tab, false, true, true, new SquareTabTouchListener(this)),
    volumeTab = new ToolItem(StringIds.num7, DrawableIds.volume_tab, DrawableIds.volume_tab, false, true, true, new VolumeTabTouchListener(this)),
    c2Tab     = new ToolItem(StringIds.num8, DrawableIds.c2_tab, DrawableIds.c2_tab, false, true, true, new SubEditToolBarTouchC2Tab(this)),
    b2Tab     = new ToolItem(StringIds.num9, DrawableIds.b2_tab, DrawableIds.b2_tab, false, true, true, new B2TabTouchListener(this)),
    dotTab    = new ToolItem(StringIds.fraction, DrawableIds.dot, DrawableIds.dot, true, true, true, new DotTabTouchListener(this)),
    clearTab  = new ToolItem(StringIds.backspace, DrawableIds.clear_tab, DrawableIds.clear_tab, true, true, true, new ClearTabTouchListener(this)),

    arrow1    = new ToolItem(StringIds.Arrow, DrawableIds.arrow1, DrawableIds.arrow1, true, false, true, new Arrow1TouchListener(this)),
    arrow2    = new ToolItem(StringIds.Arrow, DrawableIds.arrow2, DrawableIds.arrow2, true, false, true, new Arrow2TouchListener(this)),
    arrow3    = new ToolItem(StringIds.Arrow, DrawableIds.arrow3, DrawableIds.arrow3, true, false, true, new Arrow3TouchListener(this)),
    arrow4    = new ToolItem(StringIds.Arrow, DrawableIds.arrow4, DrawableIds.arrow4, true, false, true, new Arrow4TouchListener(this)),
    arrow5    = new ToolItem(StringIds.Arrow, DrawableIds.arrow5, DrawableIds.arrow5, true, false, true, new Arrow5TouchListener(this)),
    arrow6    = new ToolItem(StringIds.Arrow, DrawableIds.arrow6, DrawableIds.arrow6, true, false, true, new Arrow6TouchListener(this)),
    arrow7    = new ToolItem(StringIds.Arrow, DrawableIds.arrow7, DrawableIds.arrow7, true, false, true, new Arrow7TouchListener(this)),
    angle1    = new ToolItem(StringIds.Angle, DrawableIds.angle1, DrawableIds.angle1, true, false, true, new Angle1TouchListener(this)),
    angle2    = new ToolItem(StringIds.Angle, DrawableIds.angle2, DrawableIds.angle2, true, false, true, new Angle2TouchListener(this)),
    angle3    = new ToolItem(StringIds.Angle, DrawableIds.angle3, DrawableIds.angle3, true, false, true, new Angle3TouchListener(this)),
    rect1     = new ToolItem(StringIds.empty, DrawableIds.rect1, DrawableIds.rect1, true, false, true, new Rect1TouchListener(this)),
    rect2     = new ToolItem(StringIds.empty, DrawableIds.rect2, DrawableIds.rect2, true, false, true, new Rect2TouchListener(this)),
    rect3     = new ToolItem(StringIds.empty, DrawableIds.rect3, DrawableIds.rect3, true, false, true, new Rect3TouchListener(this)),

    arrowPosCenter = new ToolItem(StringIds.Arrow, DrawableIds.arrow_pos_center, DrawableIds.arrow_pos_center, true, false, true, new ArrowPosCenterTouchListener(this)),
    arrowPosUp = new ToolItem(StringIds.Arrow, DrawableIds.arrow_pos_up, DrawableIds.arrow_pos_up, true, false, true, new ArrowPosUpTouchListener(this)),
    arrowPosDown = new ToolItem(StringIds.Arrow, DrawableIds.arrow_pos_down, DrawableIds.arrow_pos_down, true, false, true, new ArrowPosDownTouchListener(this)),
    arrowPosFlip = new ToolItem(StringIds.Arrow, DrawableIds.arrow_pos_flip, DrawableIds.arrow_pos_flip, true, false, true, new ArrowPosFlipTouchListener(this)),

    anglePosCenter = new ToolItem(StringIds.Angle, DrawableIds.angle_pos_center, DrawableIds.angle_pos_center, true, false, true, new AnglePosCenterTouchListener(this)),
    anglePosUp = new ToolItem(StringIds.Angle, DrawableIds.angle_pos_up, DrawableIds.angle_pos_up,  true, false, true, new AnglePosUpTouchListener(this)),
    anglePosDown = new ToolItem(StringIds.Angle, DrawableIds.angle_pos_down, DrawableIds.angle_pos_down, true, false, true, new AnglePosDownTouchListener(this)),
    anglePosFlip = new ToolItem(StringIds.Angle, DrawableIds.angle_pos_flip, DrawableIds.angle_pos_flip, true, false, true, new AnglePosFlipTouchListener(this)),

    colorBlack = new ToolItem(StringIds.Color, DrawableIds.color_black, DrawableIds.color_black, true, false, true, new BlackColorTouchListener(this)),
    colorRed = new ToolItem(StringIds.Color, DrawableIds.color_red, DrawableIds.color_red, true, false, true, new RedColorTouchListener(this)),
    colorOrange = new ToolItem(StringIds.Color, DrawableIds.color_orange, DrawableIds.color_orange, true, false, true, new OrangeColorTouchListener(this)),
    colorYellow = new ToolItem(StringIds.Color, DrawableIds.color_yellow, DrawableIds.color_yellow, true, false, true, new YellowColorTouchListener(this)),
    colorGreen = new ToolItem(StringIds.Color, DrawableIds.color_green, DrawableIds.color_green, true, false, true, new GreenColorTouchListener(this)),
    colorBlue = new ToolItem(StringIds.Color, DrawableIds.color_blue, DrawableIds.color_blue, true, false, true, new BlueColorTouchListener(this)),
    colorPink = new ToolItem(StringIds.Color, DrawableIds.color_pink, DrawableIds.color_pink, true, false, true, new PinkColorTouchListener(this)),
    colorWhite = new ToolItem(StringIds.Color, DrawableIds.color_white, DrawableIds.color_white, true, false, true, new WhiteColorTouchListener(this)),

    textColor1 = new ToolItem(StringIds.Color, DrawableIds.text_color1, DrawableIds.text_color1, true, false, true, new SubEditTextColor1TouchListener(this)),
    textColor2 = new ToolItem(StringIds.Color, DrawableIds.text_color2, DrawableIds.text_color2, true, false, true, new SubEditTextColor2TouchListener(this)),
    textColor3 = new ToolItem(StringIds.Color, DrawableIds.text_color3, DrawableIds.text_color3, true, false, true, new SubEditTextColor3TouchListener(this)),
    textColor4 = new ToolItem(StringIds.Color, DrawableIds.text_color4, DrawableIds.text_color4, true, false, true, new SubEditTextColor4TouchListener(this));

    /**
     * Unit items, grouped below into unitTools1 to unitTools5; getUnitTool maps the object's unit
     * index to one of them.
     */
    public ToolItem
    unit1 = new ToolItem(StringIds.empty, DrawableIds.unit1, DrawableIds.unit1, true, false, true, new SubEditUnit1TouchListener(this)),
    unit2 = new ToolItem(StringIds.empty, DrawableIds.unit2, DrawableIds.unit2, true, false, true, new SubEditToolBarTouchUnit2(this)),
    unit3 = new ToolItem(StringIds.empty, DrawableIds.unit3, DrawableIds.unit3, true, false, true, new SubEditToolBarTouchUnit3(this)),

    unit4 = new ToolItem(StringIds.empty, DrawableIds.unit4, DrawableIds.unit4, true, false, true, new SubEditToolBarTouchUnit4(this)),
    unit5 = new ToolItem(StringIds.empty, DrawableIds.unit5, DrawableIds.unit5, true, false, true, new SubEditToolBarTouchUnit5(this)),
    unit6 = new ToolItem(StringIds.empty, DrawableIds.unit6, DrawableIds.unit6, true, false, true, new SubEditToolBarTouchUnit6(this)),
    unit7 = new ToolItem(StringIds.empty, DrawableIds.unit7, DrawableIds.unit7, true, false, true, new SubEditToolBarTouchUnit7(this)),
    unit8 = new ToolItem(StringIds.empty, DrawableIds.unit8, DrawableIds.unit8, true, false, true, new SubEditToolBarTouchUnit8(this)),
    unit9 = new ToolItem(StringIds.empty, DrawableIds.unit9, DrawableIds.unit9, true, false, true, new SubEditToolBarTouchUnit9(this)),
    unit10 = new ToolItem(StringIds.empty, DrawableIds.unit10, DrawableIds.unit10, true, false, true, new SubEditToolBarTouchUnit10(this)),
    unit11 = new ToolItem(StringIds.empty, DrawableIds.unit11, DrawableIds.unit11, true, false, true, new SubEditToolBarTouchUnit11(this)),
    unit12 = new ToolItem(StringIds.empty, DrawableIds.unit12, DrawableIds.unit12, true, false, true, new SubEditToolBarTouchUnit12(this)),
    unit13 = new ToolItem(StringIds.empty, DrawableIds.unit13, DrawableIds.unit13, true, false, true, new SubEditToolBarTouchUnit13(this)),
    unit14 = new ToolItem(StringIds.empty, DrawableIds.unit14, DrawableIds.unit14, true, false, true, new SubEditToolBarTouchUnit14(this)),
    unit15 = new ToolItem(StringIds.empty, DrawableIds.unit15, DrawableIds.unit15, true, false, true, new SubEditToolBarTouchUnit15(this)),
    unit16 = new ToolItem(StringIds.empty, DrawableIds.unit16, DrawableIds.unit16, true, false, true, new SubEditToolBarTouchUnit16(this)),
    unit17 = new ToolItem(StringIds.empty, DrawableIds.unit17, DrawableIds.unit17, true, false, true, new SubEditToolBarTouchUnit17(this)),
    unit18 = new ToolItem(StringIds.empty, DrawableIds.unit18, DrawableIds.unit18, true, false, true, new SubEditToolBarTouchUnit18(this)),
    unit18Alt = new ToolItem(StringIds.empty, DrawableIds.unit18, DrawableIds.unit18, true, false, true, new SubEditToolBarTouchUnit18Alt(this));

    /**
     * The fraction items have showIcon false and showLabel true, so their slot draws them as large
     * centered text. The copy items that follow show only an icon.
     */
    ToolItem
    unitHalf = new ToolItem(StringIds.half, DrawableIds.unit1, DrawableIds.unit1, false, true, true, new UnitHalfTouchListener(this)),
    unitThird = new ToolItem(StringIds.third, DrawableIds.unit1, DrawableIds.unit1, false, true, true, new UnitThirdTouchListener(this)),
    unitFourth = new ToolItem(StringIds.fourth, DrawableIds.unit1, DrawableIds.unit1, false, true, true, new UnitFourthTouchListener(this)),
    unitFifth = new ToolItem(StringIds.fifth, DrawableIds.unit1, DrawableIds.unit1, false, true, true, new UnitFifthTouchListener(this)),
    unitSixth = new ToolItem(StringIds.sixth, DrawableIds.unit1, DrawableIds.unit1, false, true, true, new UnitSixthTouchListener(this)),
    unitEighth = new ToolItem(StringIds.eighth, DrawableIds.unit1, DrawableIds.unit1, false, true, true, new UnitEighthTouchListener(this)),

    copyLeft = new ToolItem(StringIds.empty, DrawableIds.copy_left, DrawableIds.copy_left, true, false, true, new CopyLeftTouchListener(this)),
    copyUp = new ToolItem(StringIds.empty, DrawableIds.copy_up, DrawableIds.copy_up, true, false, true, new CopyUpTouchListener(this)),
    copyDown = new ToolItem(StringIds.empty, DrawableIds.copy_down, DrawableIds.copy_down, true, false, true, new CopyDownTouchListener(this)),
    copyRight = new ToolItem(StringIds.empty, DrawableIds.copy_right, DrawableIds.copy_right, true, false, true, new CopyRightTouchListener(this)),

    labelContent1Sel = new ToolItem(StringIds.empty, DrawableIds.label_content1_sel, DrawableIds.label_content1_sel, true, false, true, new LabelContent1TouchListener(this)),
    labelContent2Sel = new ToolItem(StringIds.empty, DrawableIds.label_content2_sel, DrawableIds.label_content2_sel, true, false, true, new LabelContent2TouchListener(this)),
    labelPos1 = new ToolItem(StringIds.empty, DrawableIds.label_pos1, DrawableIds.label_pos1_sel, true, false, true, new LabelPos1TouchListener(this)),
    labelPos2 = new ToolItem(StringIds.empty, DrawableIds.label_pos2, DrawableIds.label_pos2_sel, true, false, true, new LabelPos2TouchListener(this));

    // Each tool set is a grid of four rows with six slots; null slots stay empty.
    private ToolItem[] numberTools = packTools(angleTab, textTab, imageTab, null, null, null, eraseTab, sumTab, squareTab, null, null, null, volumeTab, c2Tab, b2Tab, null, null, null, dotTab, zeroTab, clearTab, null, null, null);
    /**
     * An all-null set yields zero filled rows. setTools then gives the bar zero height and leaves
     * each row's visibility as it was.
     */
    private ToolItem[] emptyTools = packTools(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    /**
     * Shapes fill row one and the start of row two, and position items fill row three, giving
     * three rows. In every set here the filled rows come before the empty ones, which keeps
     * countRows' compacted rowCounts aligned with the physical rows onLayout walks.
     */
    private ToolItem[] arrowTools = packTools(arrow1, arrow2, arrow3, arrow4, null, null, arrow5, arrow6, arrow7, null, null, null, arrowPosCenter, arrowPosUp, arrowPosDown, arrowPosFlip, null, null, null, null, null, null, null, null);
    private ToolItem[] angleTools = packTools(angle1, angle2, angle3, null, null, null, anglePosCenter, anglePosUp, anglePosDown, anglePosFlip, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    private ToolItem[] rectTools = packTools(rect1, rect2, rect3, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    /**
     * Holds the same item instances as angleTools, so selecting an item in either set shows it
     * selected in both.
     */
    private ToolItem[] angleMirrorTools = packTools(angle1, angle2, angle3, null, null, null, anglePosCenter, anglePosUp, anglePosDown, anglePosFlip, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    /**
     * Holds two independent groups, content in the first two slots and position in the next two,
     * which markSelectedInSet keeps apart.
     */
    private ToolItem[] labelTools = packTools(labelContent1Sel, labelContent2Sel, labelPos1, labelPos2, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);

    /**
     * Eight swatches in two rows of four. getColorTool maps theme indices 0 to 7 to them in this
     * order.
     */
    private ToolItem[] colorTools = packTools(colorBlack, colorRed, colorOrange, colorYellow, null, null, colorGreen, colorBlue, colorPink, colorWhite, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    private ToolItem[] textColorTools = packTools( textColor1, textColor2, textColor3, textColor4, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    /**
     * Holds the same instances as textColorTools, so the two sets share selection.
     */
    private ToolItem[] textColorAltTools = packTools( textColor1, textColor2, textColor3, textColor4, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);

    private ToolItem[] blankTools = packTools(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    /**
     * Unit groups 0 to 4 are unitTools1 to unitTools5 in order. selectUnitTools picks one by group
     * index, and markSelected clears every group except the one passed.
     */
    private ToolItem[] unitTools1 = packTools(unit1, unit2, unit3, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    private ToolItem[] unitTools2 = packTools(unit4, unit5, unit6, unit7, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    private ToolItem[] unitTools3 = packTools(unit8, unit9, unit10, unit11, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    private ToolItem[] unitTools4 = packTools(unit12, unit13, unit14, unit15, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    private ToolItem[] unitTools5 = packTools(unit16, unit17, unit18, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    /**
     * The six fractions fill all of row one, and the four copy items fill part of row two.
     */
    private ToolItem[] fractionTools = packTools(unitHalf, unitThird, unitFourth, unitFifth, unitSixth, unitEighth, copyLeft, copyUp, copyDown, copyRight, null, null, null, null, null, null, null, null, null, null, null, null, null, null);

    private final float offset = 0f;
    /**
     * Slot views in row-major order: indices 0–5 belong to row1, 6–11 to row2, 12–17 to row3 and
     * 18–23 to row4, matching the 24-slot order of every set.
     */
    private ToolItemView[] toolItemViews = new ToolItemView[24];
    /**
     * Height of one row, derived in onLayout as a quarter of the height given to setSize. setTools
     * multiplies it by the filled row count.
     */
    public float itemHeight = 0f;
    /**
     * Filled-slot count of each non-empty row, written by countRows and read by onLayout. Only the
     * first four entries are ever written.
     */
    private int[] rowCounts = new int[6];
    /**
     * Size given to setSize, zero until then, which makes itemHeight zero as well.
     */
    private float viewHeight = 0f;
    private float viewWidth = 0f;

    public SubEditToolBar(Context context) {
        super(context);
        initViews();
    }

    public SubEditToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SubEditToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the bar layout into this view, starts it hidden, fills each row with six empty slot
     * views and then loads the number set. itemHeight is still 0 at this point, so the first
     * setTools gives the bar zero height until a set is applied again after layout.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.sub_edit_bar, this, true);
        setBackgroundResource(DrawableIds.sub_bar_button);
        // Stays invisible until showMode makes it visible; hide returns it to this state.
        setVisibility(INVISIBLE);

        row1 = (RelativeLayout)findViewById(ViewIds.rr1);
        row2 = (RelativeLayout)findViewById(ViewIds.rr2);
        row3 = (RelativeLayout)findViewById(ViewIds.rr3);
        row4 = (RelativeLayout)findViewById(ViewIds.rr4);

        for(int i = 0; i < 6; i++) {
            toolItemViews[i] = new ToolItemView(getContext());
            row1.addView(toolItemViews[i]);
        }
        for(int i = 6; i < 12; i++) {
            toolItemViews[i] = new ToolItemView(getContext());
            row2.addView(toolItemViews[i]);
        }
        for(int i = 12; i < 18; i++) {
            toolItemViews[i] = new ToolItemView(getContext());
            row3.addView(toolItemViews[i]);
        }
        for(int i = 18; i < 24; i++) {
            toolItemViews[i] = new ToolItemView(getContext());
            row4.addView(toolItemViews[i]);
        }

        setTools(numberTools);
    }

    /**
     * Returns the varargs array itself when it has exactly 24 entries, and null otherwise. A null
     * set would fail at the first slot access in countRows or in the selection methods.
     */
    private ToolItem[] packTools(ToolItem... tools) {
        if(tools.length != 24) {
            return null;
        }
        return tools;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    /**
     * Places each filled slot inside its row container. For each physical row it divides the width
     * by rowCounts[rw] using integer division. For example, a width of 1000 with three items gives
     * slots 333 wide at x 0, 333 and 666. Slots are placed by slot index, so filled slots must
     * come first in a row or gaps appear. A row with a zero count keeps the previous row's width.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This uses the height given to setSize, not the current bounds. With setSize height 400,
        // each row is 100 even when the bar shows fewer than four rows.
        itemHeight = viewHeight / 4f;
        int rwc = -1;
        int rw = 0;
        float rWidth = 0f;
        for(int i = 0; i < toolItemViews.length; i++) {
            if(rwc == -1) {
                if(rowCounts[rw] != 0) {
                    rWidth = getWidth() / rowCounts[rw];
                }
            }
            rwc += 1;
            int l1 = (int)(rwc * rWidth);
            int t1 = 0;
            int r1  = (int)((rwc + 1) * rWidth);
            // Coordinates are relative to the row container, so every slot spans from 0 to one row
            // height.
            int b1 = (int)(itemHeight);
            // Empty slots are not laid out; refreshView has already made their views INVISIBLE.
            if(toolItemViews[i].item != null) {
                toolItemViews[i].layout(l1, t1, r1, b1);
            }
            // After the sixth slot of a row, move to the next row and restart the column count, so
            // the next row's width is recomputed.
            if(rwc == 5 || rwc == 11 || rwc == 17) {
                rw += 1;
                rwc = -1;
            }
        }
    }

    // Shows the given tools and returns how many rows hold at least one tool.
    private int countRows(ToolItem[] toolItems) {
        // rowCounts is compacted: rcount advances only after a row that holds items, so each count
        // lands at the index equal to the number of filled rows seen so far. Example: arrowTools
        // stores counts 4, 3 and 4 and returns 3.
        int rcount = 0;
        for(int i = 0; i < rowCounts.length; i++) {
            rowCounts[i] = 0;
        }
        for(int i = 0; i < 6; i++) {
            // Loading a slot also refreshes its view, so counting rows shows the set on screen as
            // a side effect.
            toolItemViews[i].setToolBarItemData(toolItems[i]);
            if(toolItemViews[i].item != null) {
                rowCounts[0] += 1;
            }

        }
        if(rowCounts[0] > 0) {
            rcount = 1;
        }
        for(int i = 6; i < 12; i++) {
            toolItemViews[i].setToolBarItemData(toolItems[i]);
            if(toolItemViews[i].item != null) {
                rowCounts[rcount] += 1;
            }
        }
        if(rowCounts[rcount] > 0) {
            rcount += 1;
        }
        for(int i = 12; i < 18; i++) {
            toolItemViews[i].setToolBarItemData(toolItems[i]);
            if(toolItemViews[i].item != null) {
                rowCounts[rcount] += 1;
            }
        }
        if(rowCounts[rcount] > 0) {
            rcount += 1;
        }
        for(int i = 18; i < 24; i++) {
            toolItemViews[i].setToolBarItemData(toolItems[i]);
            if(toolItemViews[i].item != null) {
                rowCounts[rcount] += 1;
            }
        }
        if(rowCounts[rcount] > 0) {
            rcount += 1;
        }
        return rcount;
    }

    public void setEditToolBar(EditToolBar editToolBar) {
        this.editToolBar = editToolBar;
    }

    public void setListener(ToolListener listener) {
        this.listener = listener;
    }

    /**
     * The width given here survives only in viewWidth once setTools runs, since setTools replaces
     * the params' width with MATCH_PARENT and its height with itemHeight times the row count.
     */
    public void setSize(float h, float w) {
        this.viewHeight = h;
        this.viewWidth = w;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)w, (int)h);
        setLayoutParams(layoutParams);
    }

    /**
     * Loads the set, then sizes the bar to whole rows. Example: itemHeight 100 and a three-row set
     * give height 300, with rows one to three VISIBLE and row four GONE. With zero filled rows no
     * branch matches, so the rows keep their previous visibility while the height becomes 0.
     */
    public void setTools(ToolItem[] items) {
        int rows = countRows(items);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // When the view has no params yet, new ones are created. Otherwise the existing object is
        // changed in place, so its class stays the same.
        if(layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)itemHeight * rows);
        }
        else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int)itemHeight * rows;
        }
        setLayoutParams(layoutParams);
        if(rows == 1) {
            row1.setVisibility(VISIBLE);
            row2.setVisibility(GONE);
            row3.setVisibility(GONE);
            row4.setVisibility(GONE);
        }
        else if(rows == 2) {
            row1.setVisibility(VISIBLE);
            row2.setVisibility(VISIBLE);
            row3.setVisibility(GONE);
            row4.setVisibility(GONE);
        }
        else if(rows == 3) {
            row1.setVisibility(VISIBLE);
            row2.setVisibility(VISIBLE);
            row3.setVisibility(VISIBLE);
            row4.setVisibility(GONE);
        }
        else if(rows == 4) {
            row1.setVisibility(VISIBLE);
            row2.setVisibility(VISIBLE);
            row3.setVisibility(VISIBLE);
            row4.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears every item, then marks the object's shape. For the arrow subtype (0) or the angle
     * subtype (1) it also marks the flip state and the position. It reads the static toolSubType,
     * so showMode must store the subtype before calling this.
     */
    public void refreshShapeSelection() {
        clearSelection(null);
        getArrowTool(editToolBar.objectData.getShape()).selected = true;
        if (toolSubType == 0) {
            if (editToolBar.objectData.isInverted()) {
                arrowPosFlip.selected = true;
            } else {
                arrowPosFlip.selected = false;
            }
            // getPosTool returns null outside subtypes 0 and 1, so it is called only inside these
            // two branches.
            getPosTool(editToolBar.objectData.getAngleMode()).selected = true;
        } else
        if (toolSubType == 1) {
            if (editToolBar.objectData.isInverted()) {
                anglePosFlip.selected = true;
            } else {
                anglePosFlip.selected = false;
            }
            getPosTool(editToolBar.objectData.getAngleMode()).selected = true;
        }
    }

    /**
     * Marks the label content item from the object's padding and the position item from its
     * margin. For margins other than 0 and 1, getLabelPosTool returns labelContent1Sel, so that
     * case marks a content item instead of a position item.
     */
    public void refreshObjectTools() {
        clearSelection(null);
        getLabelContentTool(editToolBar.getObjectData().getPadding()).selected = true;
        getLabelPosTool(editToolBar.getObjectData().getMargin()).selected = true;
    }

    /**
     * Applies radio selection within one set and reloads all slots. It then clears every other
     * unit set, so the chosen unit is the only unit left selected across the five groups. Sets are
     * compared by reference, so the array passed must be one of the unitTools fields for its own
     * flags to be kept.
     */
    public void markSelected(ToolItem[] toolItems, ToolItem toolItem) {
        for(int i = 0; i < toolItemViews.length; i++) {
            if(toolItems[i] != null) {
                if(toolItems[i] == toolItem) {
                    toolItems[i].selected = true;
                }
                else {
                    toolItems[i].selected = false;
                }
            }
            toolItemViews[i].setToolBarItemData(toolItems[i]);
        }
        if(unitTools1 != toolItems) {
            for(int i = 0; i < unitTools1.length; i++) {
                if(unitTools1[i] != null)
                    unitTools1[i].selected = false;
            }
        }
        if(unitTools2 != toolItems) {
            for(int i = 0; i < unitTools2.length; i++) {
                if(unitTools2[i] != null)
                    unitTools2[i].selected = false;
            }
        }
        if(unitTools3 != toolItems) {
            for(int i = 0; i < unitTools3.length; i++) {
                if(unitTools3[i] != null)
                    unitTools3[i].selected = false;
            }
        }
        if(unitTools4 != toolItems) {
            for(int i = 0; i < unitTools4.length; i++) {
                if(unitTools4[i] != null)
                    unitTools4[i].selected = false;
            }
        }
        if(unitTools5 != toolItems) {
            for(int i = 0; i < unitTools5.length; i++) {
                if(unitTools5[i] != null)
                    unitTools5[i].selected = false;
            }
        }
    }

    /**
     * Selects toolItem and clears only the other members of its own label group, leaving the other
     * group untouched. For example, tapping labelPos2 clears labelPos1 but not labelContent1Sel.
     * An item in neither group changes nothing, and no slot is reloaded.
     */
    public void markSelectedInSet(ToolItem[] toolItems, ToolItem toolItem) {
        if(isLabelContentTool(toolItem)) {
            for(int i = 0; i < toolItemViews.length; i++) {
                if(toolItems[i] != null) {
                    if(toolItems[i] == toolItem) {
                        toolItems[i].selected = true;
                    }
                    else if(isLabelContentTool(toolItems[i])) {
                        toolItems[i].selected = false;
                    }
                }

                toolItemViews[i].setToolBarItemData(toolItems[i]);
            }
        }
        else if(isLabelPosTool(toolItem)) {
            for(int i = 0; i < toolItemViews.length; i++) {
                if(toolItems[i] != null) {
                    if(toolItems[i] == toolItem) {
                        toolItems[i].selected = true;
                    }
                    else if(isLabelPosTool(toolItems[i])) {
                        toolItems[i].selected = false;
                    }
                }

                toolItemViews[i].setToolBarItemData(toolItems[i]);
            }
        }
    }

    /**
     * type picks the set family: 0 shapes, 1 colors, 2 blank, 3 units, 4 fractions, 5 empty, 6
     * labels, and 7 or any negative value the initial sets. subType picks within the family, vpos
     * is the Y position and unitType is the unit group, with -1 taking it from the object. Types
     * above 7 return before any state changes.
     */
    public void showMode(int subType, int type, float vpos, int unitType) {
        if(type > 7) {
            return;
        }
        // The dot and clear items are updated before any set is applied, so the slot views loaded
        // below show their current state.
        updateDotItem();
        updateClearItem();
        // The static type and subtype must be stored before the switch, because the refresh,
        // lookup and selection methods it reaches read them.
        toolType = type;
        toolSubType = subType;

        switch(type) {
            case 0: {
                setShapeTools(subType);
            } break;
            case 1: {
                setColorTools(subType);
            } break;
            case 2: {
                showBlankTools();
            } break;
            case 3: {
                setUnitTools(unitType);
            } break;
            case 4: {
                showFractionTools();
            } break;
            case 5: {
                showEmptyTools();
            } break;
            case 6: {
                showLabelTools();
            } break;
            default: {
                setInitTools(subType);
            } break;
        }
        // The bar becomes visible and is moved to vpos only after its set and height are in place.
        setVisibility(VISIBLE);
        setVerticalPos(vpos);
    }

    /**
     * Marks the swatch for the object's theme, then shows the swatches; subtype 2 uses the text
     * colors. Any other subtype leaves the previous set on screen, even though the selection has
     * already been reset.
     */
    private void setColorTools(int subType) {
        selectColorTool();
        switch(subType) {
            case 0:
            case 1:
            case 3: {
                applyTools(colorTools);
            } break;
            case 2: {
                applyTools(textColorTools);
            } break;
        }
    }

    /**
     * Refreshes shape selection first so the loaded slots show it. Subtypes 2 and 3 share the rect
     * set, and other subtypes apply nothing.
     */
    private void setShapeTools(int subType) {
        refreshShapeSelection();
        switch(subType) {
            case 0: {
                applyTools(arrowTools);
            }
            break;
            case 1: {
                applyTools(angleTools);
            }
            break;
            case 2:
            case 3: {
                applyTools(rectTools);
            }
            break;
        }
    }

    /**
     * Subtypes 0 and 1 show the number pad. Subtype 2 shows the empty set and notifies the
     * EditToolBar listener, and subtype 3 shows the label set, which notifies as well. Other
     * subtypes leave the current set.
     */
    private void setInitTools(int subType) {
        switch(subType) {
            case 0: {
                showNumberTools();
            }
            break;
            case 1: {
                showNumberTools();
            }
            break;
            case 2: {
                showInitEmptyTools();
                // This is the EditToolBar's own listener, separate from this bar's listener, and
                // it is checked for null before use.
                if(editToolBar.listener != null) {
                    editToolBar.listener.onToolsSelected();
                }
            }
            break;
            case 3: {
                showLabelTools();
            }
            break;
        }
    }

    private void setUnitTools(int subType) {
        ToolItem[] unitTools = selectUnitTools(subType);
        applyTools(unitTools);
    }

    /**
     * Refreshes label selection from the object before applying the set, so the loaded slots show
     * it, then tells the EditToolBar's listener, if set, that tools were selected.
     */
    private void showLabelTools() {
        refreshObjectTools();
        applyTools(labelTools);
        if(editToolBar.listener != null) {
            editToolBar.listener.onToolsSelected();
        }
    }
    private void showNumberTools() {
        applyTools(numberTools);
    }

    private void showBlankTools() {
        applyTools(blankTools);
    }

    private void showEmptyTools() {
        applyTools(emptyTools);
    }

    private void showFractionTools() {
        applyTools(fractionTools);
    }

    /**
     * Same set as showEmptyTools, used on the initial path for subtype 2.
     */
    private void showInitEmptyTools() {
        applyTools(emptyTools);
    }

    // unitType -1 takes the unit group from the edited object.
    private ToolItem[] selectUnitTools(int unitType) {
        // Groups 0 to 4 map to unitTools1 to unitTools5, and each choice sends onGroupSelected
        // with its index. Example: unitType 2 notifies group 2 and returns unitTools3, which holds
        // unit8 to unit11.
        ToolItem[] unitTools = null;
        if(unitType == -1) {
            int utype = editToolBar.objectData.getUnitSystem();
            switch(utype) {
                // On the object path the unit selection is refreshed first. refreshSelection calls
                // back here with the object's concrete group, which takes the else branch, so the
                // call does not recurse again.
                case 0: {
                    refreshSelection();
                    if(listener != null) {
                        listener.onGroupSelected(0);
                    }
                    unitTools = unitTools1;
                }
                break;
                case 1: {
                    refreshSelection();
                    if(listener != null) {
                        listener.onGroupSelected(1);
                    }
                    unitTools = unitTools2;
                }
                break;
                case 2: {
                    refreshSelection();
                    if(listener != null) {
                        listener.onGroupSelected(2);
                    }
                    unitTools = unitTools3;
                }
                break;
                case 3: {
                    refreshSelection();
                    if(listener != null) {
                        listener.onGroupSelected(3);
                    }
                    unitTools = unitTools4;
                }
                break;
                case 4: {
                    refreshSelection();
                    if(listener != null) {
                        listener.onGroupSelected(4);
                    }
                    unitTools = unitTools5;
                }
                break;
            }
        }
        else {
            switch(unitType) {
                case 0: {
                    if(listener != null) {
                        listener.onGroupSelected(0);
                    }
                    unitTools = unitTools1;
                }
                break;
                case 1: {
                    if(listener != null) {
                        listener.onGroupSelected(1);
                    }
                    unitTools = unitTools2;
                }
                break;
                case 2: {
                    if(listener != null) {
                        listener.onGroupSelected(2);
                    }
                    unitTools = unitTools3;
                }
                break;
                case 3: {
                    if(listener != null) {
                        listener.onGroupSelected(3);
                    }
                    unitTools = unitTools4;
                }
                break;
                case 4: {
                    if(listener != null) {
                        listener.onGroupSelected(4);
                    }
                    unitTools = unitTools5;
                }
                break;
            }
        }
        // A matched group is loaded into the slot views through countRows, so calling this also
        // changes what is displayed. An unknown group falls back to unitTools1 without notifying
        // or reloading.
        if(unitTools != null) {
            countRows(unitTools);
            return unitTools;
        }
        else {
            return unitTools1;
        }
    }

    public void setVerticalPos(float py) {
        setY(py);
    }

    /**
     * Sets or clears one item's flag in the set matching the stored type and subtype, then reloads
     * all 24 slots from that set. For units, row is taken as the group index, so selectUnitTools
     * also notifies the listener and reloads the views here.
     */
    void setItemSelected(ToolItem toolItem, boolean selection, int row) {
        if (toolType == 0) {
            if (toolSubType == 0) {
                setItemSelection(arrowTools, toolItem, selection);
            } else if (toolSubType == 1) {
                setItemSelection(angleTools, toolItem, selection);
            } else if (toolSubType == 2 || toolSubType == 3) {
                setItemSelection(rectTools, toolItem, selection);
            }
        } else if(toolType == 1) {
            switch(toolSubType) {
                case 0: {
                    setItemSelection(colorTools, toolItem, selection);
                } break;
                case 1: {
                    setItemSelection(colorTools, toolItem, selection);
                } break;
                case 2: {
                    setItemSelection(textColorTools, toolItem, selection);
                } break;
                case 3: {
                    setItemSelection(colorTools, toolItem, selection);
                } break;
            }
        }
        else if(toolType == 2) {
            setItemSelection(blankTools, toolItem, selection);
        }
        else if(toolType == 3) {
            ToolItem[] unitTools = selectUnitTools(row);
            setItemSelection(unitTools, toolItem, selection);
        }
        else if(toolType == 4) {
            setItemSelection(fractionTools, toolItem, selection);
        }
        else if(toolType == 5) {
            // this mode has no tools
        }
        else if(toolType == 6) {
            setItemSelection(labelTools, toolItem, selection);
        }
        else {
            switch(toolSubType) {
                case 0: {
                    setItemSelection(numberTools, toolItem, selection);
                } break;
                case 1: {
                    setItemSelection(numberTools, toolItem, selection);
                } break;
                case 3: {
                    setItemSelection(labelTools, toolItem, selection);
                } break;
            }
        }

    }

    /**
     * Membership depends on the stored subtype: an angle item is not a shape tool while the arrow
     * subtype is active.
     */
    public boolean isShapeTool(ToolItem toolItem) {
        if(toolSubType == 0) {
            return (toolItem == arrow1 || toolItem == arrow2 || toolItem == arrow3 || toolItem == arrow4 || toolItem == arrow5 || toolItem == arrow6
                    || toolItem == arrow7);
        }
        else if(toolSubType == 1) {
            return (toolItem == angle1 || toolItem == angle2 || toolItem == angle3);
        }
        else if(toolSubType == 2 || toolSubType == 3) {
            return (toolItem == rect1 || toolItem == rect2 || toolItem == rect3);
        }
        return false;
    }

    public boolean isLabelContentTool(ToolItem toolItem) {
        return (toolItem == labelContent1Sel || toolItem == labelContent2Sel);
    }

    public boolean isLabelPosTool(ToolItem toolItem) {
        return (toolItem == labelPos1 || toolItem == labelPos2);
    }

    /**
     * Flip items are not counted, so selectInGroup neither selects nor clears them. Their flag is
     * set from the object in refreshShapeSelection and cleared by setItemSelected.
     */
    public boolean isPosTool(ToolItem toolItem) {
        if(toolSubType == 0) {
            return (toolItem == arrowPosCenter || toolItem == arrowPosUp || toolItem == arrowPosDown);
        }
        else if(toolSubType == 1) {
            return (toolItem == anglePosCenter || toolItem == anglePosUp || toolItem == anglePosDown);
        }
        return false;
    }

    /**
     * Maps a shape index to its item: 0–6 are arrows, 7–9 angles and 10–12 rects, and anything
     * else gives arrow1. Example: shape 8 returns angle2.
     */
    public ToolItem getArrowTool(int index) {
        switch(index) {
            case 0: return arrow1;
            case 1: return arrow2;
            case 2: return arrow3;
            case 3: return arrow4;
            case 4: return arrow5;
            case 5: return arrow6;
            case 6: return arrow7;
            case 7: return angle1;
            case 8: return angle2;
            case 9: return angle3;
            case 10: return rect1;
            case 11: return rect2;
            case 12: return rect3;
        }
        return arrow1;
    }

    /**
     * For the active subtype, 0 is center, 1 up and 2 down, and other indices give center. It
     * returns null outside the arrow and angle subtypes, so callers must be in one of those.
     */
    public ToolItem getPosTool(int index) {
        if(toolSubType == 0) {
            switch (index) {
                case 0:
                    return arrowPosCenter;
                case 1:
                    return arrowPosUp;
                case 2:
                    return arrowPosDown;
                default:
                    return arrowPosCenter;
            }
        }
        else if(toolSubType == 1) {
            switch (index) {
                case 0:
                    return anglePosCenter;
                case 1:
                    return anglePosUp;
                case 2:
                    return anglePosDown;
                default:
                    return anglePosCenter;
            }
        }
        return null;
    }

    /**
     * Indices other than 0 and 1 return a content item, not a position item.
     */
    public ToolItem getLabelPosTool(int index) {
        switch (index) {
            case 0:
                return labelPos1;
            case 1:
                return labelPos2;
            default:
                return labelContent1Sel;
        }
    }

    public ToolItem getLabelContentTool(int index) {
        switch (index) {
            case 0:
                return labelContent1Sel;
            case 1:
                return labelContent2Sel;
            default:
                return labelContent1Sel;
        }
    }

    /**
     * Maps a unit index to its item. Index 3 has no case and, like any unmatched index, returns
     * unit1; 4 maps to unit4 and 19 to unit18Alt. Example: unit 9 returns unit9, which sits in
     * group 2 (unitTools3).
     */
    public ToolItem getUnitTool(int index) {
        switch(index) {
            case 0: return unit1;
            case 1: return unit2;
            case 2: return unit3;
            case 4: return unit4;
            case 5: return unit5;
            case 6: return unit6;
            case 7: return unit7;
            case 8: return unit8;
            case 9: return unit9;
            case 10: return unit10;
            case 11: return unit11;
            case 12: return unit12;
            case 13: return unit13;
            case 14: return unit14;
            case 15: return unit15;
            case 16: return unit16;
            case 17: return unit17;
            case 18: return unit18;
            case 19: return unit18Alt;
        }
        return unit1;
    }

    /**
     * Applies radio selection within either the shape group or the position group of a set,
     * whichever holds toolItem. Members of the other group and the flip item keep their flags. If
     * toolItem is in neither group, nothing changes and no slot is reloaded.
     */
    public void selectInGroup(ToolItem[] toolItems, ToolItem toolItem) {
        if(isShapeTool(toolItem)) {
            for(int i = 0; i < toolItemViews.length; i++) {
                if(toolItems[i] != null) {
                    if(toolItems[i] == toolItem) {
                        toolItems[i].selected = true;
                    }
                    else if(isShapeTool(toolItems[i])) {
                        toolItems[i].selected = false;
                    }
                }
                toolItemViews[i].setToolBarItemData(toolItems[i]);
            }
        }
        else if(isPosTool(toolItem)) {
            for(int i = 0; i < toolItemViews.length; i++) {
                if(toolItems[i] != null) {
                    if(toolItems[i] == toolItem) {
                        toolItems[i].selected = true;
                    }
                    else if(isPosTool(toolItems[i])) {
                        toolItems[i].selected = false;
                    }
                }
                toolItemViews[i].setToolBarItemData(toolItems[i]);
            }
        }
    }

    /**
     * Selects toolItem, clears every other item in the set and reloads all slots. An item that is
     * not in the set leaves the whole set unselected.
     */
    public void selectOnly(ToolItem[] toolItems, ToolItem toolItem) {
        for(int i = 0; i < toolItemViews.length; i++) {
            if(toolItems[i] != null) {
                if(toolItems[i] == toolItem) {
                    toolItems[i].selected = true;
                }
                else {
                    toolItems[i].selected = false;
                }
            }
            toolItemViews[i].setToolBarItemData(toolItems[i]);
        }
    }

    public void applyTools(ToolItem[] toolItems) {
        setTools(toolItems);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /**
     * With null, clears every item placed in any set declared above; the mirror and alternate sets
     * share their items with angleTools and textColorTools, so they are covered. With a set,
     * clears only that set. No slot view is reloaded, so the change shows on the next reload.
     */
    public void clearSelection(ToolItem[] toolItems) {
        if(toolItems == null) {
            for(int i = 0; i < numberTools.length; i++) {
                if(numberTools[i] != null) {
                    numberTools[i].selected = false;
                }
            }
            for(int i = 0; i < arrowTools.length; i++) {
                if(arrowTools[i] != null) {
                    arrowTools[i].selected = false;
                }
            }
            for(int i = 0; i < angleTools.length; i++) {
                if(angleTools[i] != null) {
                    angleTools[i].selected = false;
                }
            }
            for(int i = 0; i < rectTools.length; i++) {
                if(rectTools[i] != null) {
                    rectTools[i].selected = false;
                }
            }
            for(int i = 0; i < colorTools.length; i++) {
                if(colorTools[i] != null) {
                    colorTools[i].selected = false;
                }
            }
            for(int i = 0; i < textColorTools.length; i++) {
                if(textColorTools[i] != null) {
                    textColorTools[i].selected = false;
                }
            }
            for(int i = 0; i < blankTools.length; i++) {
                if(blankTools[i] != null) {
                    blankTools[i].selected = false;
                }
            }
            for(int i = 0; i < unitTools1.length; i++) {
                if(unitTools1[i] != null) {
                    unitTools1[i].selected = false;
                }
            }
            for(int i = 0; i < unitTools2.length; i++) {
                if(unitTools2[i] != null) {
                    unitTools2[i].selected = false;
                }
            }
            for(int i = 0; i < unitTools3.length; i++) {
                if(unitTools3[i] != null) {
                    unitTools3[i].selected = false;
                }
            }
            for(int i = 0; i < unitTools4.length; i++) {
                if(unitTools4[i] != null) {
                    unitTools4[i].selected = false;
                }
            }
            for(int i = 0; i < unitTools5.length; i++) {
                if(unitTools5[i] != null) {
                    unitTools5[i].selected = false;
                }
            }
            for(int i = 0; i < fractionTools.length; i++) {
                if(fractionTools[i] != null) {
                    fractionTools[i].selected = false;
                }
            }
            for(int i = 0; i < labelTools.length; i++) {
                if(labelTools[i] != null) {
                    labelTools[i].selected = false;
                }
            }
            return;
        }
        for(int i = 0; i < toolItems.length; i++) {
            if(toolItems[i] != null) {
                toolItems[i].selected = false;
            }
        }
    }

    /**
     * Marks the swatch for the object's theme. Themes 8 to 11 map to the text colors, and any
     * other value outside 0–11 marks arrow1.
     */
    public void selectColorTool() {
        clearSelection(null);
        getColorTool(editToolBar.objectData.getTheme()).selected = true;
    }

    /**
     * Marks the object's unit and clears all other units through markSelected on the object's unit
     * group. An unset unit (-1) leaves everything cleared. selectUnitTools loads that group into
     * the slots and notifies the listener, so this call also redraws the bar with the group.
     */
    public void refreshSelection() {
        clearSelection(null);
        if(editToolBar.objectData.getUnit() == -1) {
            return;
        }
        ToolItem toolItem = getUnitTool(editToolBar.objectData.getUnit());
        toolItem.selected = true;
        markSelected(selectUnitTools(editToolBar.objectData.getUnitSystem()), toolItem);
    }

    /**
     * Maps a color index to its item: 0–7 are swatches and 8–11 text colors, and any other index
     * returns arrow1.
     */
    public ToolItem getColorTool(int index) {
        switch(index) {
            case 0: return colorBlack;
            case 1: return colorRed;
            case 2: return colorOrange;
            case 3: return colorYellow;
            case 4: return colorGreen;
            case 5: return colorBlue;
            case 6: return colorPink;
            case 7: return colorWhite;
            case 8: return textColor1;
            case 9: return textColor2;
            case 10: return textColor3;
            case 11: return textColor4;
        }
        return arrow1;
    }

    /**
     * The input mode is the number of value parts entered. Modes 0 and 1 show the dot icon and
     * mode 2 shows the slash icon. Mode 3 hides the item but keeps its current icon. Any other
     * mode leaves the item unchanged.
     */
    public void updateDotItem() {
        // dotTab is changed in place, so the change appears the next time its slot is loaded;
        // showMode runs this before applying a set. Only iconResId changes, and selectedIconResId
        // stays the dot.
        int inputMode = editToolBar.objectData.getDigitCount();
        if(inputMode == 0 || inputMode == 1) {
            dotTab.iconResId = DrawableIds.dot;
            dotTab.showIcon = true;
            dotTab.showLabel = true;
        }
        else if(inputMode == 2) {
            dotTab.iconResId = DrawableIds.slash;
            dotTab.showIcon = true;
            dotTab.showLabel = true;
        }
        else if(inputMode == 3) {
            dotTab.showIcon = false;
            dotTab.showLabel = false;
        }
    }

    /**
     * Mode 0 hides the item. In mode 1 an unset value ("?" or empty) turns it into "clear"; every
     * other case shows backspace. getDigits() must hold at least one non-null entry whenever
     * the mode is 1.
     */
    public void updateClearItem() {
        int inputMode = editToolBar.objectData.getDigitCount();
        if(inputMode == 0) {
            clearTab.showIcon = false;
            clearTab.showLabel = false;
            return;
        }


        // Example: a count of 1 with first digit "?" shows clear, while a count of 1 with "4", or
        // any count of 2 or more, shows backspace.
        if(inputMode == 1 && (editToolBar.objectData.getDigits()[0].equals("?") ||
           editToolBar.objectData.getDigits()[0].equals(""))) {
            clearTab.labelResId = StringIds.clear;
            clearTab.showIcon = true;
            clearTab.showLabel = true;
        }
        else {
            clearTab.labelResId = StringIds.backspace;
            clearTab.showIcon = true;
            clearTab.showLabel = true;
        }
    }

    /**
     * Sets the flag of the slot holding toolItem, matched by reference, and reloads all 24 slots.
     * Other items keep their flags.
     */
    public void setItemSelection(ToolItem[] toolItems, ToolItem toolItem, boolean selected) {
        for(int i = 0; i < toolItemViews.length; i++) {
            if(toolItems[i] == toolItem) {
                toolItems[i].selected = selected;
            }
            toolItemViews[i].setToolBarItemData(toolItems[i]);
        }
    }

    // Returns true when the touch left the item, which deselects it.
    boolean onToolTouch(MotionEvent ev, ToolItem toolItem, int row) {
        // Only a negative X or Y is treated as leaving. The event's action is not checked, so
        // every event with non-negative coordinates goes on to apply the tool.
        if(ev.getX() < 0f || ev.getY() < 0f) {
            setItemSelected(toolItem, false, row);
            return true;
        }
        else {
            // The branch follows toolSubType alone. In any mode, subtypes 0 and 1 get the flip
            // handling and subtypes 2 and 3 a plain apply, while other subtypes do nothing.
            if(toolSubType == 0 || toolSubType == 1) {
                // A second tap on a flip item (arrow or angle) while flipped is set clears it. Any
                // other tap applies the item and, for a flip item, sets flipped. This flag belongs
                // to this bar instance and not to the edited object.
                if((toolItem == arrowPosFlip || toolItem == anglePosFlip) && flipped) {
                    setItemSelected(toolItem, false, row);
                    flipped = false;
                }
                else {
                    applyToolAt(toolItem, row);
                    if((toolItem == arrowPosFlip || toolItem == anglePosFlip) && !flipped) {
                        flipped = true;
                    }
                }
            }
            else if(toolSubType == 2 || toolSubType == 3) {
                applyToolAt(toolItem, row);
            }
        }
        return false;
    }

    /**
     * A reusable slot. Being static, it reads the outer class's static toolType and toolSubType
     * but no instance state, and all its data comes from the ToolItem loaded by
     * setToolBarItemData.
     */
    public static class ToolItemView extends FrameLayout {

        private ToolItem    item;
        private TextView  label;
        private ImageView icon;
        private View      divider;
        private View      secondDivider;
        private View      contentView;

        public ToolItemView(Context context) {
            super(context);
            initChildViews();
        }

        /**
         * Redraws the slot from its item. A null item only makes the slot INVISIBLE and leaves
         * everything else as it was.
         */
        private void refreshView() {
            if (item == null) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
                // The base background is set first and replaced only when the item is selected, so
                // a reused slot never keeps an old highlight.
                setBackgroundColor(getResources().getColor(ColorIds.menuSubToolbar));
                // Selected items get the highlight background and their untinted icon. Unselected
                // items are tinted with SRC_IN, except in color mode (type 1) and before any mode
                // is set (type -1, unless the subtype is 3), where icons keep their own colors.
                // Example: an unselected arrow in type 0 is tinted, while an unselected red swatch
                // in type 1 is not.
                if (item.selected) {
                    setBackgroundColor(getResources().getColor(ColorIds.menuToolbarSel));
                    icon.setImageDrawable(getResources().getDrawable(item.iconResId));
                } else if(toolType != 1 && (toolType != -1 || toolSubType == 3)) {
                    icon.setImageDrawable(tintDrawable(getResources(), item.iconResId, ColorIds.menuToolbarSel));
                } else {
                    icon.setImageDrawable(getResources().getDrawable(item.iconResId));
                }
                // setText takes a resource id, so labelResId must name a string resource even when
                // the label ends up hidden.
                label.setText(item.labelResId);


                // Views are reused across sets, and only these branches change the label. The text
                // size 25 set for label-only items stays on this view when it later shows an
                // icon-and-label item.
                if (item.showIcon && item.showLabel) {
                    label.setVisibility(VISIBLE);
                    icon.setVisibility(VISIBLE);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)label.getLayoutParams();
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    label.setLayoutParams(lp);
                } else if (item.showIcon && !item.showLabel) {
                    label.setVisibility(GONE);
                    icon.setVisibility(VISIBLE);
                } else if (!item.showIcon && item.showLabel) {
                    label.setVisibility(VISIBLE);
                    icon.setVisibility(GONE);
                    label.setTextSize(25f);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)label.getLayoutParams();
                    lp.gravity = Gravity.CENTER;
                    label.setLayoutParams(lp);
                } else if (!item.showIcon && !item.showLabel) {
                    label.setVisibility(GONE);
                    icon.setVisibility(GONE);
                }


                label.setTextColor(getResources().getColor(ColorIds.white));

                // Dividers are only ever hidden here and never shown again; every item declared
                // above passes showDividers true.
                if(!item.showDividers)
                    divider.setVisibility(INVISIBLE);

                if(!item.showDividers)
                    secondDivider.setVisibility(INVISIBLE);

                // Each reload installs the item's own listener, so a visible slot's touches go to
                // the item currently in it.
                setOnTouchListener(item.touchListener);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The content view is laid out to fill the whole slot, whatever layout params it
            // carries.
            contentView.layout(0, 0, getWidth(), getHeight());
        }

        public void setToolBarItemData(ToolItem toolBarItem) {
            item = toolBarItem;
            refreshView();
        }

        /**
         * Inflates the slot layout without attaching it, adds it, then finds the label, icon and
         * dividers inside it. refreshView casts the label's params to FrameLayout.LayoutParams, so
         * in that layout the label's parent must be a FrameLayout.
         */
        private void initChildViews() {
            setClickable(true);
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(LayoutIds.sub_toolbar_item, null, false);
            addView(contentView);
            label = (TextView)findViewById(ViewIds.textViewToolBarItem);
            icon = (ImageView)findViewById(ViewIds.imageViewToolBarItem);
            divider = findViewById(ViewIds.divider);
            secondDivider = findViewById(ViewIds.divider2);
        }

        public Drawable tintDrawable(Resources resources, int drawable, int color) {
            // mutate() gives this drawable its own state, so the color filter does not spread to
            // other drawables loaded from the same resource. SRC_IN keeps the drawable's shape and
            // replaces its colors with the given one.
            Drawable d = resources.getDrawable(drawable).mutate();
            d.setColorFilter(resources.getColor(color), PorterDuff.Mode.SRC_IN);
            return d;
        }
    }

    /**
     * Applies a tapped item for the stored mode. Shape, color and unit modes first update the
     * matching EditToolBar tab, then each mode updates selection in its own set. For units, row is
     * the group index.
     */
    private void applyToolAt(ToolItem toolItem, int row) {
        if(toolType == 0) {
            applyModeTool(toolType, toolItem);
            if(toolSubType == 0) {
                selectInGroup(arrowTools, toolItem);
            }
            else if(toolSubType == 1) {
                selectInGroup(angleTools, toolItem);
            }
            else if(toolSubType == 2 || toolSubType == 3) {
                selectInGroup(rectTools, toolItem);
            }
        } else if(toolType == 1) {
            applyModeTool(toolType, toolItem);
            switch(toolSubType) {
                case 0: {
                    selectOnly(colorTools, toolItem);
                } break;
                case 1: {
                    selectOnly(colorTools, toolItem);
                } break;
                case 2: {
                    selectOnly(textColorTools, toolItem);
                } break;
                case 3: {
                    selectOnly(colorTools, toolItem);
                } break;
            }
        }
        else if(toolType == 2) {
            selectOnly(blankTools, toolItem);
        }
        else if(toolType == 3) {
            applyModeTool(toolType, toolItem);
            // selectUnitTools reloads the group into the slots and notifies onGroupSelected, then
            // markSelected clears the other groups.
            ToolItem[] unitTools = selectUnitTools(row);
            markSelected(unitTools, toolItem);
        }
        else if(toolType == 4) {
            selectOnly(fractionTools, toolItem);
        }
        else if(toolType == 5) {
            // this mode has no tools
        }
        else if(toolType == 6) {
            markSelectedInSet(labelTools, toolItem);
        }
        else {
            switch(toolSubType) {
                case 0: {
                    selectOnly(numberTools, toolItem);
                } break;
                case 1: {
                    selectOnly(numberTools, toolItem);
                } break;
                case 3: {
                    markSelectedInSet(labelTools, toolItem);
                } break;
            }
        }
    }

    /**
     * Copies the item's icon and selected icon onto the EditToolBar tab for the mode and selects
     * that tab. In shape mode this happens only for shape items, so position and flip taps leave
     * the tab alone. Other types do nothing.
     */
    private void applyModeTool(int type, ToolItem toolItem) {
        if(type == 0) {
            if(isShapeTool(toolItem)) {
                editToolBar.shapeTab.update(-1, toolItem.iconResId, toolItem.selectedIconResId, toolItem.selectedIconResId);
                editToolBar.selectTab(type);
            }
        }
        else if(type == 1) {
            editToolBar.colorTab.update(-1, toolItem.iconResId, toolItem.selectedIconResId, toolItem.selectedIconResId);
            editToolBar.selectTab(type);
        }
        else if(type == 3) {
            editToolBar.unitTab.update(-1, toolItem.iconResId, toolItem.selectedIconResId, toolItem.selectedIconResId);
            editToolBar.selectTab(type);
        }
    }

    /**
     * Callbacks for tool actions, each taking an int value where the action needs one. Within this
     * class only onGroupSelected is called, with a unit group index from 0 to 4.
     */
    public interface ToolListener {
        void onDotPressed();

        void onNumberPressed(int value);

        void onBackspacePressed();

        /**
         * The copy and split callbacks may throw CloneNotSupportedException, so callers must
         * handle it.
         */
        void onCopyPressed(int value) throws CloneNotSupportedException;

        void onClearPressed();

        void onShapeSelected(int value);

        void onColorSelected(int value);

        void onTextColorSelected(int value);

        void onUnitSelected(int value);

        void onGroupSelected(int value);

        void onSplitPressed(int value) throws CloneNotSupportedException;

        void onPositionSelected(int value);

        void onLabelSelected(int value);

        void onTextSelected(int value);

        void onFlipPressed();
    }
}

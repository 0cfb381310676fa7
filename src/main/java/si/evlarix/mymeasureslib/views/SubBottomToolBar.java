/*
 * A sliding sub-toolbar with six slot views, filled from mainTools in mode 0 or from
 * loupeSnapTools in mode 1. Each ToolItem has its own touch listener class: on down it calls
 * handleToolSelection, and on up it calls handleTouch, which either undoes the selection or runs
 * onToolPressed. Selection lives in the shared ToolItem.selected flags. Every change re-renders
 * the slots through setToolBarItemData. A press in mode 0 or 1 slides the bar down and updates the
 * owning BottomToolBar, so setBottomToolBar must be called first. setBarSize must also run before
 * layout places the inner bar.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class SubBottomToolBar extends RelativeLayout
{
  /**
   * Read by handleToolClick for modes 0 and 1, so it must be set before any tool is released
   * inside its slot.
   */
  public BottomToolBar bottomToolBar;
  /**
   * Both stay 0 until setBarSize; a zero width makes onLayout skip its custom placement.
   */
  public float barHeight;
  public float barWidth;
  ToolItem c2Tool;
  ToolItem snapTool;
  ToolItem squareTool;
  ToolItem sumTool;
  ToolItem volumeTool;
  ToolItem b2Tool;
  /**
   * Shown in mode 1. Only the first two slots hold tools; the other four are null and render
   * hidden.
   */
  private ToolItem[] loupeSnapTools;
  public ToolItem loupesTool;
  ToolItem measureTool;
  /**
   * The sixth entry is null, so the last slot is hidden while the main tools are shown.
   */
  public ToolItem[] mainTools;
  private ToolItem[] measureTools;
  /**
   * Set only by showMode with 0 or 1. Any other value slides the bar down and keeps the previous
   * mode.
   */
  private int mode;
  SubBottomToolBarListener listener;
  ToolItem rotateTool;
  View inflatedView;
  /**
   * Always six views. Their count bounds every loop over a tools array, so each array passed in
   * must have at least six entries.
   */
  private ToolItemView[] itemViews;
  /**
   * Field initializers run right after super(), before the constructor body, so these items exist
   * when the constructor builds mainTools.
   */
  public ToolItem arrowTool = new ToolItem(StringIds.Arrow, DrawableIds.arrow_tab, DrawableIds.arrow_tab_sel, DrawableIds.arrow_tab, false, false, new SubBottomToolBarAltTouchListener(this));
  public ToolItem angleTool = new ToolItem(StringIds.Angle, DrawableIds.angle_tab, DrawableIds.angle_tab_sel, DrawableIds.angle_tab, false, false, new SubBottomToolBarAngleTouchListener(this));
  public ToolItem eraseTool = new ToolItem(StringIds.Erase, DrawableIds.erase_tab, DrawableIds.erase_tab_sel, DrawableIds.erase_tab, false, false, new SubBottomToolBarEraseTouchListener(this));
  private final float zeroOffset;


  public ToolItem textTool = new ToolItem(StringIds.Text, DrawableIds.text_tab, DrawableIds.text_tab_sel, DrawableIds.text_tab, false, false, new SubBottomToolBarTextTouchListener(this));
  public ToolItem imageTool = new ToolItem(StringIds.Image, DrawableIds.image_tab, DrawableIds.image_tab_sel, DrawableIds.image_tab, false, false, new SubBottomToolBarImageTouchListener(this));
  ToolItem zoomTool;

  /**
   * Returns the array unchanged only when it has exactly six entries and null otherwise. Every
   * call here passes six.
   */
  private ToolItem[] buildToolArray(ToolItem[] tools)
  {
    return tools.length != 6 ? null : tools;
  }

  /**
   * Group 0 slides the bar down and copies the tool's text and icons into the bottom bar's unlock
   * item. Group 1 slides down and clears the pending state of the tools item. Group 2 acts only
   * for rotateTool. Any other case does nothing, and each handled case refreshes the bottom bar.
   */
  private void handleToolClick(int group, ToolItem tool)
  {
    if (group == 0)
    {
      showMode(-1, -1.0F);
      this.bottomToolBar.unlockItem.setData(tool.textRes, tool.iconRes, tool.selectedIconRes, tool.disabledIconRes);
      this.bottomToolBar.refresh();
    }
    else if (group == 1)
    {
      showMode(-1, -1.0F);
      this.bottomToolBar.toolsItem.clearPending();
      this.bottomToolBar.refresh();
    }
    else if ((group == 2) && (tool == this.rotateTool))
    {
      showMode(-1, -1.0F);
      this.bottomToolBar.viewItem.clearPending();
      this.bottomToolBar.refresh();
    }
  }

  /**
   * In mode 0 the selected argument is written directly. In mode 1 it is ignored and the tool's
   * flag is flipped. Example: down on snap while snap is selected turns it off.
   */
  void handleToolSelection(SubBottomToolBar.ToolItem tool, boolean selected)
  {
    if (this.mode == 0)
      setSelected(this.mainTools, tool, selected);
    else if (this.mode == 1)
      toggleSelection(this.loupeSnapTools, tool);
    resetItemAlpha();
  }

  // Returns true when the touch was released outside the item.
  boolean handleTouch(MotionEvent event, ToolItem tool)
  {
    boolean bool = false;

    // Coordinates are relative to the touched view, so only a release left of or above the item
    // counts as outside. A release past the right or bottom edge is treated as inside. In mode 1
    // an outside release toggles a second time, which cancels the toggle done on down.
    if ((event.getX() < 0.0F) || (event.getY() < 0.0F))
    {
      handleToolSelection(tool, false);

      bool = true;
    }
    else
    {
      onToolPressed(tool);
    }
    return bool;
  }

  /**
   * In mode 0 the pressed tool becomes the only selected main tool after the bar slides down. In
   * mode 1 the toggle made on down is kept.
   */
  private void onToolPressed(ToolItem tool)
  {
    if (this.mode == 0)
    {
      handleToolClick(0, tool);
      selectExclusive(this.mainTools, tool);
    }
    else if (this.mode == 1)
    {
      handleToolClick(1, tool);
    }
    resetItemAlpha();
  }

  public void applyTools(ToolItem[] tools)
  {
    setTools(tools);
    resetItemAlpha();
  }

  public boolean getLoupesStatus()
  {
    return this.loupesTool.selected;
  }

  /**
   * Returns the first selected non-null main tool, whichever tool that is, or null when none is
   * selected.
   */
  public ToolItem getSelectedArrow()
  {
    ToolItem[] arrayOfToolItem = this.mainTools;

    for (int j = 0; j < this.itemViews.length; j++)
    {
      if ((arrayOfToolItem[j] != null) && (arrayOfToolItem[j].selected))
        return arrayOfToolItem[j];
    }
    return null;
  }

  public boolean getSnapStatus()
  {
    return this.snapTool.selected;
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);

    // Example: with barWidth 360, mode 0 places the inner bar at x 0 to 360 and mode 1 at x 360 to
    // 720.
    if (this.barWidth == 0.0F)
      return;

    // The inflated bar is shifted horizontally by one bar width per mode.
    this.inflatedView.layout((int)(this.mode * this.barWidth), 0, (int)(this.mode * this.barWidth) + (int)this.barWidth, getHeight());
    // Runs after super.onLayout, so these bounds replace the ones the slot containers gave for
    // this pass. Each slot gets the full bar width and height from its container's origin.
    int i = 0;

    while (i < this.itemViews.length)
    {
      this.itemViews[i].layout(0, 0, (int)this.barWidth, (int)this.barHeight);
      i++;
    }
  }

  /**
   * Sizes are cast to int, so a width of 359.7 becomes 359. requestLayout then leads to onLayout
   * using the new values.
   */
  public void setBarSize(float width, float height)
  {
    this.barWidth = width;
    this.barHeight = height;
    ViewGroup.LayoutParams layoutParams = this.inflatedView.getLayoutParams();
    if (layoutParams == null)
    {
      // A height of -1 is MATCH_PARENT. The parameters are set here because an inflate with a null
      // root does not apply the XML root's layout attributes.
      layoutParams = new ViewGroup.LayoutParams((int)this.barWidth, -1);
    }
    else
    {
      layoutParams.width = (int)this.barWidth;
      layoutParams.height = -1;
    }
    this.inflatedView.setLayoutParams(layoutParams);
    requestLayout();
  }

  public void setBottomToolBar(BottomToolBar bottomToolBar)
  {
    this.bottomToolBar = bottomToolBar;
  }

  public void setListener(SubBottomToolBarListener listener)
  {
    this.listener = listener;
  }

  /**
   * Changes only the flag of the matching tool, and only if it is enabled. Every slot is then
   * re-rendered from the same index, so a null entry hides its slot.
   */
  public void setSelected(ToolItem[] tools, ToolItem tool, boolean selected)
  {
    int i = 0;

    while (i < this.itemViews.length)
    {
      if ((tools[i] == tool) && (!tools[i].disabled))
        tools[i].selected = selected;
      this.itemViews[i].setToolBarItemData(tools[i]);
      i++;
    }
  }

  /**
   * Rebinds all six slots without changing any flag. A null entry makes its slot invisible.
   */
  public void setTools(ToolItem[] tools)
  {
    for (int i = 0; i < this.itemViews.length; i++)
      this.itemViews[i].setToolBarItemData(tools[i]);
  }

  /**
   * Builds the six slot views into the containers rr1 to rr6. The bar starts INVISIBLE until
   * showMode shows it. Loupes and snap begin switched on.
   */
  public void setupViews()
  {
    LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With a null root the attach flag has no effect; the inflated view is added by hand once the
    // slots are filled.
    this.inflatedView = layoutInflater.inflate(LayoutIds.sub_buttom_bar, null, true);
    setVisibility(View.INVISIBLE);
    // The case order does not matter: slot i always goes into container rr(i+1).
    for (int i = 0; i < this.itemViews.length; i++)
    {
      this.itemViews[i] = new ToolItemView(getContext());

      switch (i)
      {
      case 1:
        RelativeLayout container2 = (RelativeLayout)this.inflatedView.findViewById(ViewIds.rr2);
        container2.addView(this.itemViews[i]);
        break;
      case 2:
        RelativeLayout container3 = (RelativeLayout)this.inflatedView.findViewById(ViewIds.rr3);
        container3.addView(this.itemViews[i]);
        break;
      case 3:
        RelativeLayout container4 = (RelativeLayout)this.inflatedView.findViewById(ViewIds.rr4);
        container4.addView(this.itemViews[i]);
        break;
      case 4:
        RelativeLayout container5 = (RelativeLayout)this.inflatedView.findViewById(ViewIds.rr5);
        container5.addView(this.itemViews[i]);
        break;
      case 5:
        RelativeLayout container6 = (RelativeLayout)this.inflatedView.findViewById(ViewIds.rr6);
        container6.addView(this.itemViews[i]);
        break;
      case 0:
        RelativeLayout container1 = (RelativeLayout)this.inflatedView.findViewById(ViewIds.rr1);
       container1.addView(this.itemViews[i]);
       break;

      }
    }
    addView(this.inflatedView);
    setTools(this.mainTools);
    // These flags are set after mainTools is bound. Because loupes and snap are not in mainTools,
    // they are drawn as selected only once showMode(1) binds loupeSnapTools.
    this.loupesTool.selected = true;
    this.snapTool.selected = true;
  }

  /**
   * Rebinds the main tools but keeps the current mode, so touches still follow mode's branches.
   */
  public void showMainTools()
  {
    setTools(this.mainTools);
    resetItemAlpha();
  }

  /**
   * Modes 0 and 1 set the mode, bind the tool array, make the bar visible and slide it up to y.
   * Any other value, such as -1 from handleToolClick, only slides down: visibility stays VISIBLE
   * and the bar is moved off by translation.
   */
  public void showMode(int newMode, float y)
  {
    if (newMode == 0)
    {
      this.mode = 0;
      applyTools(this.mainTools);
      setVisibility(View.VISIBLE);
      slideUp(y);
    }
    else if (newMode == 1)
    {
      this.mode = 1;
      applyTools(this.loupeSnapTools);
      setVisibility(View.VISIBLE);
      slideUp(y);
    }
    else
    {
      slideDown();
    }
  }

  public void slideDown()
  {

    // The target is an absolute translation equal to the height, so the end position is top plus
    // height whatever y was used when sliding up.
    this.animate().translationY(getHeight()).setDuration(300L).start();
  }

  public void slideUp(float y)
  {
    // setY sets translationY to y minus top, and the animation then moves it up by the height.
    // Example: top 0, height 120, y 1000 ends with translationY 880, so the bar's bottom edge sits
    // at y.
    setY(y);
    this.animate().translationYBy(-getHeight()).setDuration(300L).start();
  }

  /**
   * Flips the flag of the matching enabled tool. All other entries keep their flags but are
   * re-rendered.
   */
  public void toggleSelection(ToolItem[] tools, ToolItem tool)
  {
    for (int i = 0; i < this.itemViews.length; i++)
    {
      if ((tools[i] == tool) && (!tools[i].disabled))
        if (tools[i].selected)
        {
          tools[i].selected = false;
        }
        else
        {
          tools[i].selected = true;
        }
      this.itemViews[i].setToolBarItemData(tools[i]);
    }
  }

  /**
   * The else belongs to the inner if. So every non-null entry other than the target loses its
   * selection, and a disabled target is deselected as well. Null entries change no flag, but their
   * slots are still re-rendered as hidden.
   */
  public void selectExclusive(ToolItem[] tools, ToolItem tool)
  {
    for (int i = 0; i < this.itemViews.length; i++)
    {
      if (tools[i] != null)
        if ((tools[i] == tool) && (!tools[i].disabled))
          tools[i].selected = true;
      else
        tools[i].selected = false;
      this.itemViews[i].setToolBarItemData(tools[i]);
    }
  }

  /**
   * The bound is one less than the slot count, so slots 0 to 4 return to full opacity and slot 5
   * keeps its alpha.
   */
  public void resetItemAlpha()
  {
    for (int i = 0; i < -1 + this.itemViews.length; i++)
      this.itemViews[i].setAlpha(1.0F);
  }

  public SubBottomToolBar(Context context) {
    super(context);

	sumTool = new ToolItem(StringIds.Sum, DrawableIds.sum_tab, DrawableIds.sum_tab, DrawableIds.sum_tab, false, false, new SubBottomToolBarSumTouchListener(this));
	squareTool = new ToolItem(StringIds.Square, DrawableIds.square_tab, DrawableIds.square_tab, DrawableIds.square_tab, false, false, new SubBottomToolBarSquareTouchListener(this));
	volumeTool = new ToolItem(StringIds.Volume, DrawableIds.volume_tab, DrawableIds.volume_tab, DrawableIds.volume_tab, false, false, new SubBottomToolBarVolumeTouchListener(this));
	c2Tool = new ToolItem(StringIds.Volume, DrawableIds.c2_tab, DrawableIds.c2_tab, DrawableIds.c2_tab, false, false, new SubBottomToolBarC2TouchListener(this));
	b2Tool = new ToolItem(StringIds.Volume, DrawableIds.b2_tab, DrawableIds.b2_tab, DrawableIds.b2_tab, false, false, new SubBottomToolBarB2TouchListener(this));
	measureTool = new ToolItem(StringIds.Measure, DrawableIds.measure_tab, DrawableIds.measure_tab, DrawableIds.measure_tab, false, false, new SubBottomToolBarMeasureTouchListener(this));
	snapTool = new ToolItem(StringIds.Snap, DrawableIds.snap_tab, DrawableIds.snap_tab, DrawableIds.snap_tab, false, false, new SubBottomToolBarSnapTouchListener(this));
	loupesTool = new ToolItem(StringIds.Loupes, DrawableIds.loupes_tab, DrawableIds.loupes_tab, DrawableIds.loupes_tab, false, false, new SubBottomToolBarLoupesTouchListener(this));
	zoomTool = new ToolItem(StringIds.Zoom, DrawableIds.zoom_tab, DrawableIds.zoom_tab, DrawableIds.zoom_tab, false, false, new SubBottomToolBarZoomTouchListener(this));
	this.rotateTool = new ToolItem(StringIds.Rotate, DrawableIds.rotate_tab, DrawableIds.rotate_tab, DrawableIds.rotate_tab, false, false, new SubBottomToolBarTouchListener(this));
	// The arrays keep references to the same ToolItem objects, so a flag changed through an array
	// shows in fields such as loupesTool and snapTool.
	this.mainTools = buildToolArray(new ToolItem[] { this.eraseTool, this.imageTool, this.textTool, this.angleTool, this.arrowTool, null });
	this.measureTools = buildToolArray(new ToolItem[] { this.measureTool, this.b2Tool, this.c2Tool, this.volumeTool, this.squareTool, this.sumTool });
	this.loupeSnapTools = buildToolArray(new ToolItem[] { this.loupesTool, this.snapTool, null, null, null, null });
	zeroOffset  = 0.0F;
	this.itemViews =new ToolItemView[6];
	this.mode =0;
	this.barWidth =0.0F;
	this.barHeight =0.0F;
	// This must come last: it uses itemViews, mainTools, loupesTool and snapTool, which are all
	// assigned above.
	setupViews();
  }

  public SubBottomToolBar(Context context, AttributeSet attrs)
  {
    // Same construction order as the single-argument constructor; any change to one of the three
    // constructors must be made in the others.
    super(context, attrs);

	sumTool = new ToolItem(StringIds.Sum, DrawableIds.sum_tab, DrawableIds.sum_tab, DrawableIds.sum_tab, false, false, new SubBottomToolBarSumTouchListener(this));
	squareTool = new ToolItem(StringIds.Square, DrawableIds.square_tab, DrawableIds.square_tab, DrawableIds.square_tab, false, false, new SubBottomToolBarSquareTouchListener(this));
	volumeTool = new ToolItem(StringIds.Volume, DrawableIds.volume_tab, DrawableIds.volume_tab, DrawableIds.volume_tab, false, false, new SubBottomToolBarVolumeTouchListener(this));
	c2Tool = new ToolItem(StringIds.Volume, DrawableIds.c2_tab, DrawableIds.c2_tab, DrawableIds.c2_tab, false, false, new SubBottomToolBarC2TouchListener(this));
	b2Tool = new ToolItem(StringIds.Volume, DrawableIds.b2_tab, DrawableIds.b2_tab, DrawableIds.b2_tab, false, false, new SubBottomToolBarB2TouchListener(this));
	measureTool = new ToolItem(StringIds.Measure, DrawableIds.measure_tab, DrawableIds.measure_tab, DrawableIds.measure_tab, false, false, new SubBottomToolBarMeasureTouchListener(this));
	snapTool = new ToolItem(StringIds.Snap, DrawableIds.snap_tab, DrawableIds.snap_tab, DrawableIds.snap_tab, false, false, new SubBottomToolBarSnapTouchListener(this));
	loupesTool = new ToolItem(StringIds.Loupes, DrawableIds.loupes_tab, DrawableIds.loupes_tab, DrawableIds.loupes_tab, false, false, new SubBottomToolBarLoupesTouchListener(this));
	zoomTool = new ToolItem(StringIds.Zoom, DrawableIds.zoom_tab, DrawableIds.zoom_tab, DrawableIds.zoom_tab, false, false, new SubBottomToolBarZoomTouchListener(this));
	this.rotateTool = new ToolItem(StringIds.Rotate, DrawableIds.rotate_tab, DrawableIds.rotate_tab, DrawableIds.rotate_tab, false, false, new SubBottomToolBarTouchListener(this));
	this.mainTools = buildToolArray(new ToolItem[] { this.eraseTool, this.imageTool, this.textTool, this.angleTool, this.arrowTool, null });
	this.measureTools = buildToolArray(new ToolItem[] { this.measureTool, this.b2Tool, this.c2Tool, this.volumeTool, this.squareTool, this.sumTool });
	this.loupeSnapTools = buildToolArray(new ToolItem[] { this.loupesTool, this.snapTool, null, null, null, null });
	zeroOffset = 0.0F;
	this.itemViews =new ToolItemView[6];
	this.mode =0;
	this.barWidth =0.0F;
	this.barHeight =0.0F;
	setupViews();
  }

  public SubBottomToolBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

	sumTool = new ToolItem(StringIds.Sum, DrawableIds.sum_tab, DrawableIds.sum_tab, DrawableIds.sum_tab, false, false, new SubBottomToolBarSumTouchListener(this));
	squareTool = new ToolItem(StringIds.Square, DrawableIds.square_tab, DrawableIds.square_tab, DrawableIds.square_tab, false, false, new SubBottomToolBarSquareTouchListener(this));
	volumeTool = new ToolItem(StringIds.Volume, DrawableIds.volume_tab, DrawableIds.volume_tab, DrawableIds.volume_tab, false, false, new SubBottomToolBarVolumeTouchListener(this));
	c2Tool = new ToolItem(StringIds.Volume, DrawableIds.c2_tab, DrawableIds.c2_tab, DrawableIds.c2_tab, false, false, new SubBottomToolBarC2TouchListener(this));
	b2Tool = new ToolItem(StringIds.Volume, DrawableIds.b2_tab, DrawableIds.b2_tab, DrawableIds.b2_tab, false, false, new SubBottomToolBarB2TouchListener(this));
	measureTool = new ToolItem(StringIds.Measure, DrawableIds.measure_tab, DrawableIds.measure_tab, DrawableIds.measure_tab, false, false, new SubBottomToolBarMeasureTouchListener(this));
	snapTool = new ToolItem(StringIds.Snap, DrawableIds.snap_tab, DrawableIds.snap_tab, DrawableIds.snap_tab, false, false, new SubBottomToolBarSnapTouchListener(this));
	loupesTool = new ToolItem(StringIds.Loupes, DrawableIds.loupes_tab, DrawableIds.loupes_tab, DrawableIds.loupes_tab, false, false, new SubBottomToolBarLoupesTouchListener(this));
	zoomTool = new ToolItem(StringIds.Zoom, DrawableIds.zoom_tab, DrawableIds.zoom_tab, DrawableIds.zoom_tab, false, false, new SubBottomToolBarZoomTouchListener(this));
	this.rotateTool = new ToolItem(StringIds.Rotate, DrawableIds.rotate_tab, DrawableIds.rotate_tab, DrawableIds.rotate_tab, false, false, new SubBottomToolBarTouchListener(this));
	this.mainTools = buildToolArray(new ToolItem[] { this.eraseTool, this.imageTool, this.textTool, this.angleTool, this.arrowTool, null });
	this.measureTools = buildToolArray(new ToolItem[] { this.measureTool, this.b2Tool, this.c2Tool, this.volumeTool, this.squareTool, this.sumTool });
	this.loupeSnapTools = buildToolArray(new ToolItem[] { this.loupesTool, this.snapTool, null, null, null, null });
	zeroOffset = 0.0F;
	this.itemViews =new ToolItemView[6];
	this.mode =0;
	this.barWidth =0.0F;
	this.barHeight =0.0F;
	setupViews();
  }

  /**
   * An inner class, so each item belongs to a toolbar instance. Toolbar methods change selected
   * and disabled, and ToolItemView.updateView also recomputes disabled.
   */
  public class ToolItem
  {
    boolean disabled;
    int disabledIconRes;
    int iconRes;
    /**
     * When true, every render sets disabled to the opposite of the undo history's canUndo. Every
     * tool built here passes false.
     */
    boolean premium;
    int selectedIconRes;
    boolean showDividers;
    boolean selected;
    int textRes;
    View.OnTouchListener touchListener;

    public ToolItem(int textRes, int iconRes, int selectedIconRes, int disabledIconRes, boolean premium, boolean showDividers, View.OnTouchListener touchListener)
    {
      this.textRes = textRes;
      this.iconRes = iconRes;
      this.selectedIconRes = selectedIconRes;
      this.disabledIconRes = disabledIconRes;
      this.showDividers = showDividers;
      this.premium = premium;
      this.disabled = false;
      this.touchListener = touchListener;
      this.selected = false;
    }
  }

  /**
   * A single slot that shows the ToolItem it is bound to. setToolBarItemData replaces the item and
   * redraws at once.
   */
  public static class ToolItemView extends FrameLayout
  {
    private TextView label;
    private ImageView icon;
    private View divider;
    private View divider2;
    private View itemLayout;
    private ToolItem toolData;

    public ToolItemView(Context context)
    {
      super(context);
      initViews();
    }

    private void initViews() {
      setClickable(true);
      setBackgroundResource(DrawableIds.sub_bar_button);
      LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated without a root and added here; onLayout stretches it to the slot's size.
      this.itemLayout = layoutInflater.inflate(LayoutIds.sub_toolbar_item, null, false);
      addView(this.itemLayout);
      this.label = ((TextView)findViewById(ViewIds.textViewToolBarItem));
      this.icon = ((ImageView)findViewById(ViewIds.imageViewToolBarItem));
      this.divider = findViewById(ViewIds.divider);
      this.divider2 = findViewById(ViewIds.divider2);
    }

    private void updateView() {
      // A null item hides the slot and returns early, leaving the earlier text, icon and touch
      // listener in place.
      if (this.toolData == null) {
        setVisibility(View.INVISIBLE);
        return;
      }
      setVisibility(View.VISIBLE);
      this.label.setText(this.toolData.textRes);
      this.icon.setImageResource(this.toolData.iconRes);

      if (this.toolData.premium) {
        this.toolData.disabled = (!History.getInstance().canUndo());
      }
      else {
        this.toolData.disabled = false;
      }
      // The disabled look changes only the icon and text color, so any background set by an
      // earlier render stays.
      if (this.toolData.disabled) {
        this.icon.setImageResource(this.toolData.disabledIconRes);
        this.label.setTextColor(this.getResources().getColor(ColorIds.disabled));
      } else {
        if (this.toolData.selected) {
          this.setBackgroundColor(this.getResources().getColor(ColorIds.selectedSubToolBar));
        } else {
          this.setBackgroundResource(DrawableIds.sub_bar_button);
        }
        this.label.setTextColor(this.getResources().getColor(ColorIds.white));
      }

      // Dividers are only ever hidden here. Once an item without dividers is bound, later items
      // with showDividers true still show none.
      if (!this.toolData.showDividers)
      {
        this.divider.setVisibility(View.INVISIBLE);
      }
      if (!this.toolData.showDividers)
      {
        this.divider2.setVisibility(View.INVISIBLE);
      }
      // Each slot's touches go to the per-tool listener, which calls back into the toolbar.
      this.setOnTouchListener(this.toolData.touchListener);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
      super.onLayout(changed, left, top, right, bottom);

      // Stretches the inner layout only when the bounds changed, an item is bound and both sizes
      // are nonzero.
      if ((changed) && (this.toolData != null) && (getWidth() != 0) && (getHeight() != 0))
        this.itemLayout.layout(0, 0, getWidth(), getHeight());
    }

    public void setToolBarItemData(ToolItem toolItem)
    {
      this.toolData = toolItem;
      updateView();
    }
  }

  /**
   * One callback per tool. The per-tool touch listeners call it after a release inside the item,
   * if the listener field is set.
   */
  public static abstract interface SubBottomToolBarListener
  {
    public abstract void onB2Tool();

    public abstract void onC2Tool();

    public abstract void onSquareTool();

    public abstract void onSumTool();

    public abstract void onVolumeTool();

    public abstract void onArrowTool();

    public abstract void onAngleTool();

    public abstract void onTextTool();

    public abstract void onImageTool();

    public abstract void onEraseTool();

    public abstract void onSnapTool();

    public abstract void onMeasureTool();

    public abstract void onLoupesTool();

    public abstract void onZoomTool();

    public abstract void onRotateTool();
  }
}

/*
 * Wraps an inflated slider layout: a custom horizontal seek bar between a left and a right image.
 * Each constructor calls initView, which connects the seek bar to a SliderSeekListener built from
 * this view. setProgress forwards a value to the seek bar, and setShown switches the slider
 * between VISIBLE and GONE.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class SliderView extends LinearLayout
{
  private Context context;
  private ImageView imgLeft;
  private ImageView imgRight;
  /**
   * Package-private and null until setListener is called; no method in this class calls it.
   */
  SliderListener listener;
  private CustomHorizontalSeekBar seekBar;

  private void initView(Context context)
  {
    setClickable(true);
    this.context = context;
    // Passing this as the root attaches the inflated children here, so the findViewById lookups
    // below only work after this call.
    inflate(getContext(), LayoutIds.slider_view, this);
    this.seekBar = ((CustomHorizontalSeekBar)findViewById(ViewIds.horizontalSeekBar));
    this.seekBar.setCustomVerticalSeekBarListener(new SliderSeekListener(this));
    this.imgLeft = ((ImageView)findViewById(ViewIds.imgLeft));
    this.imgRight = ((ImageView)findViewById(ViewIds.imgRight));
  }

  public void setImageResources(int leftResId, int rightResId)
  {
    this.imgLeft.setImageResource(leftResId);
    this.imgRight.setImageResource(rightResId);
  }

  public void setListener(SliderListener listener)
  {
    this.listener = listener;
  }

  public void setProgress(float progress)
  {
    this.seekBar.setProgress(progress);
    // Asks for a redraw so the new progress shows at once.
    invalidate();
  }

  /**
   * Progress is applied only when the view turns visible,
   * so showing an already visible slider leaves its current value in place.
   */
  public void setShown(boolean shown, float progress)
  {
    if (shown)
    {
      // Only the GONE state counts as hidden: an INVISIBLE slider stays INVISIBLE on show, and a
      // hide request on it does nothing.
      if (getVisibility() == View.GONE)
      {
        setProgress(progress);
        setVisibility(View.VISIBLE);
      }
    }
    else if (getVisibility() == View.VISIBLE)
      setVisibility(View.GONE);
  }

  public SliderView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  public SliderView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
  }

  public SliderView(Context context)
  {
    super(context);
    initView(context);
  }

  public static abstract interface SliderListener
  {
    public abstract void onProgressChanged(float progress);
  }
}

/*
 * A button that drops to half opacity while a finger is down and returns to full opacity on
 * release. Every background set through setBackgroundDrawable is wrapped in PressedStateDrawable.
 * That layer greys the background while the button is pressed and enabled, and lowers its alpha to
 * 100 of 255 while disabled. Alpha changes happen before the event goes to the normal Button
 * handling.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class StateBgButton extends Button
{
  public StateBgButton(Context context)
  {
    super(context);
  }

  public StateBgButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public StateBgButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    // Only down and up change the opacity; move, cancel and other actions leave it as last set.
    case MotionEvent.ACTION_UP:
      setAlpha(1.0F);

      break;
     case MotionEvent.ACTION_DOWN:
        setAlpha(0.5F);
    }

    return super.onTouchEvent(event);
  }


  public void setBackgroundDrawable(Drawable drawable)
  {
    // The wrapper lets the pressed and disabled look work with whatever drawable the caller
    // supplies.
    super.setBackgroundDrawable(new PressedStateDrawable(drawable));
  }

  protected class PressedStateDrawable extends LayerDrawable
  {
    protected int disabledAlpha = 100;
    protected int enabledAlpha = 255;
    protected ColorFilter greyFilter = new LightingColorFilter(-3355444, 1);

    public PressedStateDrawable(Drawable drawable)
    {
      super(new Drawable[] { drawable });
    }

    /**
     * Returning true makes the framework send state changes to onStateChange.
     */
    public boolean isStateful()
    {
      return true;
    }

    protected boolean onStateChange(int[] stateSet)
    {
      boolean enabled = false;
      boolean pressed = false;

      for (int state : stateSet)
      {
        if (state == android.R.attr.state_enabled)
          enabled = true;
        else if (state == android.R.attr.state_pressed)
          pressed = true;
      }

      // Mutating first keeps the filter and alpha changes from affecting other drawables that
      // share the same constant state.
      mutate();

      // Pressed and enabled gets the grey filter with alpha left as it was. Disabled clears the
      // filter and sets alpha 100. Enabled and not pressed clears the filter and sets alpha 255.
      if ((enabled) && (pressed))
        setColorFilter(this.greyFilter);
      else if (!enabled)
      {
        setColorFilter(null);
        setAlpha(this.disabledAlpha);
      }
      else
      {
        setColorFilter(null);
        setAlpha(this.enabledAlpha);
      }
      invalidateSelf();

      return super.onStateChange(stateSet);
    }
  }
}

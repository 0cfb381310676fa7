/*
 * A Button that gives touch feedback in two ways. While a finger is down it drops its own alpha to
 * half. It also wraps any background set through setBackgroundDrawable in a stateful layer
 * drawable, which tints that background when pressed and enabled and dims it when disabled.
 */
package si.evlarix.filemanager;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class StateBgButton extends Button {

	public StateBgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public StateBgButton(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public StateBgButton(Context context) {
		super(context);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setAlpha(0.5f);
			break;
		case MotionEvent.ACTION_UP:
			setAlpha(1f);
			break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(new StateLayerDrawable(background));
	}

	protected class StateLayerDrawable extends LayerDrawable {

		/**
		 * LightingColorFilter scales each RGB channel by 0xCC/0xFF and then adds the add colour,
		 * whose only non-zero channel is blue. White (255,255,255) thus becomes (204,204,205).
		 */
		protected ColorFilter pressedFilter = new LightingColorFilter(
				0xFFCCCCCC, 0x00000001);
		protected int disabledAlpha = 100;
		protected int enabledAlpha = 255;

		public StateLayerDrawable(Drawable drawable) {
			super(new Drawable[] { drawable });
		}

		@Override
		protected boolean onStateChange(int[] states) {
			boolean enabled = false;
			boolean pressed = false;

			for (int state : states) {
				if (state == android.R.attr.state_enabled)
					enabled = true;
				else if (state == android.R.attr.state_pressed)
					pressed = true;
			}

			// mutate is called before the filter or alpha changes so those changes are not shared
			// with other drawables built from the same constant state.
			mutate();
			if (enabled && pressed) {
				setColorFilter(pressedFilter);
			} else if (!enabled) {
				setColorFilter(null);
				setAlpha(disabledAlpha);
			} else {
				setColorFilter(null);
				setAlpha(enabledAlpha);
			}

			invalidateSelf();

			return super.onStateChange(states);
		}

		@Override
		public boolean isStateful() {
			return true;
		}
	}
}

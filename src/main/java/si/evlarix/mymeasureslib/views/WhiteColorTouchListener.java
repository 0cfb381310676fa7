package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for colorWhite. A press highlights it, and unlike the number tabs, the highlight
 * is not cleared on release.
 */
class WhiteColorTouchListener implements View.OnTouchListener {
	final SubEditToolBar toolBar;

	WhiteColorTouchListener(SubEditToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.setItemSelected(this.toolBar.colorWhite, true, -1);
			break;
		case MotionEvent.ACTION_UP:
			// The colour callback fires only when onToolTouch returns false for this release; 7 is
			// the value passed for colorWhite.
			if(!toolBar.onToolTouch(event, toolBar.colorWhite, -1))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onColorSelected(7);
				}
			break;
		}
		// Every action is consumed, so the release reaches this listener.
		return true;
	}
}

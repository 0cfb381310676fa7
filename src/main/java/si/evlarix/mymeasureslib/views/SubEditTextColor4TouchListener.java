/*
 * Touch handler for the fourth text-colour item. A press selects textColor4 with index -1, and a
 * release reports colour 11 only if onToolTouch returns false and a listener is set. Every action
 * returns true.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditTextColor4TouchListener implements View.OnTouchListener {
	final SubEditToolBar toolBar;

	SubEditTextColor4TouchListener(SubEditToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.setItemSelected(this.toolBar.textColor4, true, -1);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.onToolTouch(event, toolBar.textColor4, -1))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onColorSelected(11);
				}
			break;
		}
		return true;
	}
}

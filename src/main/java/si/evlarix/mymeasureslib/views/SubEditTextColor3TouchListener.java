/*
 * Touch handler for the third text-colour item. A press selects textColor3 with index -1, and a
 * release reports colour 10 only if onToolTouch returns false and a listener is set. Every action
 * returns true.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditTextColor3TouchListener implements View.OnTouchListener {
	final SubEditToolBar toolBar;

	SubEditTextColor3TouchListener(SubEditToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.setItemSelected(this.toolBar.textColor3, true, -1);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.onToolTouch(event, toolBar.textColor3, -1))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onColorSelected(10);
				}
			break;
		}
		return true;
	}
}

/*
 * Touch handler for the second text-colour item of the edit toolbar: it selects the item on press
 * and reports a colour on release.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditTextColor2TouchListener implements View.OnTouchListener {
	final SubEditToolBar toolBar;

	SubEditTextColor2TouchListener(SubEditToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The mask strips the pointer index; on release, onColorSelected gets 9 only when
		// onToolTouch returns false.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// As with the other colour items, -1 is passed as the index.
			this.toolBar.setItemSelected(this.toolBar.textColor2, true, -1);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.onToolTouch(event, toolBar.textColor2, -1))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onColorSelected(9);
				}
			break;
		}
		// Returning true for every action, moves and cancels included, consumes the whole gesture.
		return true;
	}
}

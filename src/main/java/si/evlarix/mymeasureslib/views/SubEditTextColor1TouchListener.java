/*
 * Touch handler for the first text-colour item of the edit toolbar: it selects the item on press
 * and reports a colour on release.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditTextColor1TouchListener implements View.OnTouchListener {
	final SubEditToolBar toolBar;

	SubEditTextColor1TouchListener(SubEditToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The mask strips the pointer index; on release, onColorSelected gets 8 only when
		// onToolTouch returns false.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Colour items pass -1 as the index, while unit items pass their own position.
			this.toolBar.setItemSelected(this.toolBar.textColor1, true, -1);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.onToolTouch(event, toolBar.textColor1, -1))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onColorSelected(8);
				}
			break;
		}
		// Returning true for every action, moves and cancels included, consumes the whole gesture.
		return true;
	}
}

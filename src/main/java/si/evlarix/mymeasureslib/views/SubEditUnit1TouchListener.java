/*
 * Touch handler for the first unit item of the edit toolbar. Unlike the colour items, which pass
 * -1, it gives both setItemSelected and onToolTouch the index 0.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditUnit1TouchListener implements View.OnTouchListener {
	final SubEditToolBar toolBar;

	SubEditUnit1TouchListener(SubEditToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects unit1 with index 0; release reports unit 0 only when onToolTouch returns
		// false.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.setItemSelected(this.toolBar.unit1, true, 0);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.onToolTouch(event, toolBar.unit1, 0))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onUnitSelected(0);
				}
			break;
		}
		// Returning true for every action, moves and cancels included, consumes the whole gesture.
		return true;
	}
}

package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class WhiteColorTouchListener implements View.OnTouchListener {
	final SubEditToolBar toolBar;

	WhiteColorTouchListener(SubEditToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The mask keeps the action code without the pointer index; 0 is press and 1 is release.
		switch (event.getAction() & 0xFF) {
		case 0:
			this.toolBar.setItemSelected(this.toolBar.colorWhite, true, -1);
			break;
		case 1:
			// The colour callback fires only when onToolTouch returns false for this release; 7 is
			// the value passed for colorWhite.
			if(!toolBar.onToolTouch(event, toolBar.colorWhite, -1))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onColorSelected(7);
				}
			break;
		}
		return true;
	}
}

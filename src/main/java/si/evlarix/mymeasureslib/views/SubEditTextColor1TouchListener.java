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
		switch (event.getAction() & 0xFF) {
		case 0:
			this.toolBar.setItemSelected(this.toolBar.textColor1, true, -1);
			break;
		case 1:
			if(!toolBar.onToolTouch(event, toolBar.textColor1, -1))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onColorSelected(8);
				}
			break;
		}
		return true;
	}
}

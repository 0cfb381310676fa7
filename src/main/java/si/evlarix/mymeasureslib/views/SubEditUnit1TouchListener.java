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
		switch (event.getAction() & 0xFF) {
		case 0:
			this.toolBar.setItemSelected(this.toolBar.unit1, true, 0);
			break;
		case 1:
			if(!toolBar.onToolTouch(event, toolBar.unit1, 0))
				if (this.toolBar.listener != null) {
					this.toolBar.listener.onUnitSelected(0);
				}
			break;
		}
		return true;
	}
}

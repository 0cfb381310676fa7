package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubBottomToolBarB2TouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarB2TouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the b2 tool; release calls onB2Tool only when handleTouch returns false and
		// the tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.b2Tool, true);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.handleTouch(event, toolBar.b2Tool))
				if ((this.toolBar.listener != null) && (!this.toolBar.b2Tool.disabled)) {
					this.toolBar.listener.onB2Tool();
				}
			break;
		}
		return true;
	}
}

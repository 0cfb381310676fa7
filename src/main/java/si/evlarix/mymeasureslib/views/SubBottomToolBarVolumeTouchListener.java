package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for volumeTool in the bottom toolbar.
 */
class SubBottomToolBarVolumeTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarVolumeTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the tool; release calls onVolumeTool only when handleTouch returns false and the
		// tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.volumeTool, true);
			break;
		case MotionEvent.ACTION_UP:
			// handleTouch runs on every release. disabled is only checked afterwards and only
			// blocks the callback.
			if(!toolBar.handleTouch(event, toolBar.volumeTool))
				if ((this.toolBar.listener != null) && (!this.toolBar.volumeTool.disabled)) {
					this.toolBar.listener.onVolumeTool();
				}
			break;
		}
		return true;
	}
}

package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for squareTool in the bottom toolbar.
 */
class SubBottomToolBarSquareTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarSquareTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the tool; release calls onSquareTool only when handleTouch returns false and the
		// tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.squareTool, true);
			break;
		case MotionEvent.ACTION_UP:
			// handleTouch is called before disabled is read, so it sees every release even for a
			// disabled tool.
			if(!toolBar.handleTouch(event, toolBar.squareTool))
				if ((this.toolBar.listener != null) && (!this.toolBar.squareTool.disabled)) {
					this.toolBar.listener.onSquareTool();
				}
			break;
		}
		return true;
	}
}

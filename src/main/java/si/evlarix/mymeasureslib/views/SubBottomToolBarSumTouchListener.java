package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for sumTool in the bottom toolbar.
 */
class SubBottomToolBarSumTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarSumTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the tool; release calls onSumTool only when handleTouch returns false and the
		// tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.sumTool, true);
			break;
		case MotionEvent.ACTION_UP:
			// disabled only blocks the callback. The press still selects the tool, and handleTouch
			// still runs.
			if(!toolBar.handleTouch(event, toolBar.sumTool))
				if ((this.toolBar.listener != null) && (!this.toolBar.sumTool.disabled)) {
					this.toolBar.listener.onSumTool();
				}
			break;
		}
		return true;
	}
}

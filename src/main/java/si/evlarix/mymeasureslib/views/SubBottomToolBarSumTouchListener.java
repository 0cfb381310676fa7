package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubBottomToolBarSumTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarSumTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the tool; release calls onSumTool only when handleTouch returns false and the
		// tool is not disabled.
		switch (event.getAction() & 0xFF) {
		case 0:
			this.toolBar.handleToolSelection(this.toolBar.sumTool, true);
			break;
		case 1:
			if(!toolBar.handleTouch(event, toolBar.sumTool))
				if ((this.toolBar.listener != null) && (!this.toolBar.sumTool.disabled)) {
					this.toolBar.listener.onSumTool();
				}
			break;
		}
		return true;
	}
}

package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for textTool in the bottom toolbar.
 */
class SubBottomToolBarTextTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarTextTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the tool; release calls onTextTool only when handleTouch returns false and the
		// tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.textTool, true);
			break;
		case MotionEvent.ACTION_UP:
			// The disabled check applies only at release, so a disabled tool still gets selected
			// on press.
			if(!toolBar.handleTouch(event, toolBar.textTool))
				if ((this.toolBar.listener != null) && (!this.toolBar.textTool.disabled)) {
					this.toolBar.listener.onTextTool();
				}
			break;
		}
		return true;
	}
}

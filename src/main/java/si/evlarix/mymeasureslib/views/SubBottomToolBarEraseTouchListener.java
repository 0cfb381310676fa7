package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for eraseTool in the bottom toolbar.
 */
class SubBottomToolBarEraseTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarEraseTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the tool; release calls onEraseTool only when handleTouch returns false and the
		// tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.eraseTool, true);
			break;
		case MotionEvent.ACTION_UP:
			// handleTouch runs on every up. disabled is only checked afterwards, so a disabled
			// tool still shows as selected on press.
			if(!toolBar.handleTouch(event, toolBar.eraseTool))
				if ((this.toolBar.listener != null) && (!this.toolBar.eraseTool.disabled)) {
					this.toolBar.listener.onEraseTool();
				}
			break;
		}
		return true;
	}
}

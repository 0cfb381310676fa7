package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for imageTool in the bottom toolbar.
 */
class SubBottomToolBarImageTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarImageTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the tool; release calls onImageTool only when handleTouch returns false and the
		// tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.imageTool, true);
			break;
		case MotionEvent.ACTION_UP:
			// The disabled flag is read at release time only. A disabled tool is still selected on
			// press.
			if(!toolBar.handleTouch(event, toolBar.imageTool))
				if ((this.toolBar.listener != null) && (!this.toolBar.imageTool.disabled)) {
					this.toolBar.listener.onImageTool();
				}
			break;
		}
		return true;
	}
}

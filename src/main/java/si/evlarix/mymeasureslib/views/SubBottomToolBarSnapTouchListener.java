/*
 * Touch handler for the snap tool. A press selects the tool, and a release calls onSnapTool only
 * if handleTouch returns false, a listener is set and the tool is enabled. All actions, including
 * moves and cancels, are consumed by returning true.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubBottomToolBarSnapTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarSnapTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.snapTool, true);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.handleTouch(event, toolBar.snapTool))
				if ((this.toolBar.listener != null)&&(!this.toolBar.snapTool.disabled)) {
					this.toolBar.listener.onSnapTool();
				}
			break;
		}
		return true;
	}
}

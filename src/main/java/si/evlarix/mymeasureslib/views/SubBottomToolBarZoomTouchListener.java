package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubBottomToolBarZoomTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarZoomTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the zoom tool; release calls onZoomTool only when handleTouch returns false
		// and the tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.zoomTool, true);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.handleTouch(event, toolBar.zoomTool))
				if ((this.toolBar.listener != null)&&(!this.toolBar.zoomTool.disabled)) {
					this.toolBar.listener.onZoomTool();
				}
			break;
		}
		return true;
	}
}

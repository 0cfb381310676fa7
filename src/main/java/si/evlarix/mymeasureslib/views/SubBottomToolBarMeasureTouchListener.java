package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubBottomToolBarMeasureTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarMeasureTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the measure tool; release calls onMeasureTool only when handleTouch returns
		// false and the tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.measureTool, true);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.handleTouch(event, toolBar.measureTool))
				if ((this.toolBar.listener != null) && (!this.toolBar.measureTool.disabled)) {
					this.toolBar.listener.onMeasureTool();
				}
			break;
		}
		return true;
	}
}

package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for c2Tool in the bottom toolbar.
 */
class SubBottomToolBarC2TouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarC2TouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press selects the tool; release calls onC2Tool only when handleTouch returns false and the
		// tool is not disabled.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.c2Tool, true);
			break;
		case MotionEvent.ACTION_UP:
			// disabled is checked only at release, so a disabled tool is still selected on press.
			if(!toolBar.handleTouch(event, toolBar.c2Tool))
				if ((this.toolBar.listener != null) && (!this.toolBar.c2Tool.disabled)) {
					this.toolBar.listener.onC2Tool();
				}
			break;
		}
		return true;
	}
}

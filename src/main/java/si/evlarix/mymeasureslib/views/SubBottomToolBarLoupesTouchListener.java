/*
 * Touch handler for the loupes tool. A press selects the tool, and a release calls onLoupesTool
 * only if handleTouch returns false, a listener is set and the tool is enabled. All actions,
 * including moves and cancels, are consumed by returning true.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubBottomToolBarLoupesTouchListener implements View.OnTouchListener {
	final SubBottomToolBar toolBar;

	SubBottomToolBarLoupesTouchListener(SubBottomToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.toolBar.handleToolSelection(this.toolBar.loupesTool, true);
			break;
		case MotionEvent.ACTION_UP:
			if(!toolBar.handleTouch(event, toolBar.loupesTool))
				if ((this.toolBar.listener != null)&&(!this.toolBar.loupesTool.disabled)) {
					this.toolBar.listener.onLoupesTool();
				}
			break;
		}
		return true;
	}
}

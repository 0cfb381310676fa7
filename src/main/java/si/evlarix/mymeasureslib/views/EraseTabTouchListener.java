package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for eraseTab. Release calls onNumberPressed(4) only if onToolTouch returns false
 * and a listener is set. The tab is deselected after every release.
 */
class EraseTabTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    EraseTabTouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.eraseTab, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.onToolTouch(motionEvent, this.toolBar.eraseTab, -1)) {
                    SubEditToolBar.ToolListener toolListener = this.toolBar.listener;
                    if (toolListener != null) {
                        toolListener.onNumberPressed(4);
                    }
                }
                // Deselect is unconditional on release, so the tab does not stay highlighted.
                this.toolBar.setItemSelected(this.toolBar.eraseTab, false, -1);
                break;
        }
        // Consuming all events keeps the up event on this view.
        return true;
    }
}

/*
 * Handles touches on the zeroTab control. A press highlights it, an unclaimed release sends 0 to
 * onNumberPressed, and every release clears the highlight.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for zeroTab: press highlights it, a release that passes the check presses digit 0.
 */
class ZeroTabTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    ZeroTabTouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Returns true for all actions so this listener keeps receiving the gesture through to
     * ACTION_UP.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.zeroTab, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.onToolTouch(event, this.toolBar.zeroTab, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onNumberPressed(0);
                }
                // Always runs on release, so a claimed touch or a null listener still leaves the
                // tab deselected.
                this.toolBar.setItemSelected(this.toolBar.zeroTab, false, -1);
                break;
        }
        return true;
    }
}

/*
 * Handles touches on the sumTab control. A press highlights it, an unclaimed release sends 5 to
 * onNumberPressed, and the highlight is removed on every release.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for sumTab: press highlights it, a release that passes the check presses digit 5.
 */
class SumTabTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    SumTabTouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Returning true on ACTION_DOWN is what makes the later ACTION_UP reach this handler.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.sumTab, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.onToolTouch(event, this.toolBar.sumTab, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onNumberPressed(5);
                }
                // Runs whether or not the number was sent, so a claimed release or a missing
                // listener still clears the highlight.
                this.toolBar.setItemSelected(this.toolBar.sumTab, false, -1);
                break;
        }
        return true;
    }
}

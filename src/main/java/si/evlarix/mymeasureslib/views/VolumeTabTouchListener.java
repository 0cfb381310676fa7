/*
 * Handles touches on the volumeTab control. A press highlights it, a release that onToolTouch
 * passes on sends 7 to onNumberPressed, and each release removes the highlight.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for volumeTab: press highlights it, a release that passes the check presses digit
 * 7.
 */
class VolumeTabTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    VolumeTabTouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Consumes every event in the gesture. Only down and up change state, and moves are ignored.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.volumeTab, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.onToolTouch(event, this.toolBar.volumeTab, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onNumberPressed(7);
                }
                // Placed outside the condition so the tab is deselected even when no number is
                // reported.
                this.toolBar.setItemSelected(this.toolBar.volumeTab, false, -1);
                break;
        }
        return true;
    }
}

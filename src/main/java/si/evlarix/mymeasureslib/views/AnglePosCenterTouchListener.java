/*
 * Turns touches on the toolbar's anglePosCenter control into a position choice. A press marks the
 * control selected. A release that onToolTouch does not claim reports position 0 to the toolbar's
 * listener.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class AnglePosCenterTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    AnglePosCenterTouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Returning true for every action, ACTION_DOWN included, keeps the ACTION_UP of the same
     * gesture coming here. Moves and cancels pass through the switch with no effect.
     */
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.anglePosCenter, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // Only a release that gets false from onToolTouch and has a listener fires the
                // callback.
                if (!this.toolBar.onToolTouch(event, this.toolBar.anglePosCenter, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onPositionSelected(0);
                    break;
                }
        }
        return true;
    }
}

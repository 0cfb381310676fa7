/*
 * Handles touches on the anglePosUp control. A press selects it, and a release that onToolTouch
 * leaves alone sends position 1 to the listener.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class AnglePosUpTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    AnglePosUpTouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Returning true on ACTION_DOWN is what lets ACTION_UP arrive. The selection set on press
     * stays in place after release.
     */
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.anglePosUp, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // Only a release that gets false from onToolTouch and has a listener fires the
                // callback.
                if (!this.toolBar.onToolTouch(event, this.toolBar.anglePosUp, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onPositionSelected(1);
                    break;
                }
        }
        return true;
    }
}

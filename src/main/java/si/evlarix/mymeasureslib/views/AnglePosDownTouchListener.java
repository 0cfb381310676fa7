/*
 * Handles touches on the anglePosDown control. A press highlights it, and an unclaimed release
 * reports position 2 to the toolbar's listener.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class AnglePosDownTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    AnglePosDownTouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * The highlight set on press is not cleared on release here, unlike the Tab handlers. The
     * handler always returns true, so it consumes the whole gesture.
     */
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.anglePosDown, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // Only a release that gets false from onToolTouch and has a listener fires the
                // callback.
                if (!this.toolBar.onToolTouch(event, this.toolBar.anglePosDown, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onPositionSelected(2);
                    break;
                }
        }
        return true;
    }
}

/*
 * Handles touches on the labelPos2 control. A press highlights it, and an unclaimed release
 * reports text position 1 to the toolbar's listener.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class LabelPos2TouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    LabelPos2TouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Consumes every event so the release reaches this handler. Moves and cancels do nothing, and
     * the highlight stays after release.
     */
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.labelPos2, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // Only a release that gets false from onToolTouch and has a listener fires the
                // callback.
                if (!this.toolBar.onToolTouch(event, this.toolBar.labelPos2, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onTextSelected(1);
                    break;
                }
        }
        return true;
    }
}

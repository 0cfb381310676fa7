/*
 * Handles touches on the labelPos1 control. A press selects it, and a release that onToolTouch
 * passes on reports text position 0 to the listener.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class LabelPos1TouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    LabelPos1TouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Returning true on every action keeps the gesture here until ACTION_UP. The selection made on
     * press is not undone on release.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.labelPos1, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // Only a release that gets false from onToolTouch and has a listener fires the
                // callback.
                if (!this.toolBar.onToolTouch(event, this.toolBar.labelPos1, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onTextSelected(0);
                    break;
                }
        }
        return true;
    }
}

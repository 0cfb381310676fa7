/*
 * Handles touches on the labelContent2Sel control. A press highlights it, and a release that
 * onToolTouch does not claim reports label content 1 to the toolbar's listener.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class LabelContent2TouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    LabelContent2TouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * Always returns true, so this listener receives the full down-to-up gesture. Other actions
     * are ignored, and the press highlight is left set after release.
     */
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.labelContent2Sel, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // A false result from onToolTouch lets the release through. Without a listener the
                // event is still consumed.
                if (!this.toolBar.onToolTouch(event, this.toolBar.labelContent2Sel, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onLabelSelected(1);
                    break;
                }
        }
        return true;
    }
}

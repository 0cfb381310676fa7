package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the labelContent1Sel control: press highlights it, a release that passes the
 * onToolTouch check reports label content 0 to the listener.
 */
class LabelContent1TouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    LabelContent1TouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Only this case touches the highlight. Nothing in this handler passes false, so
                // the item stays selected after release.
                this.toolBar.setItemSelected(this.toolBar.labelContent1Sel, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // A false result from onToolTouch lets the release through. With no listener set,
                // the release is consumed with no callback.
                if (!this.toolBar.onToolTouch(event, this.toolBar.labelContent1Sel, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onLabelSelected(0);
                    // This break only leaves the switch early. Every event, including ACTION_MOVE
                    // and ACTION_CANCEL, still ends at return true.
                    break;
                }
        }
        return true;
    }
}

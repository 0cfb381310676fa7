package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for anglePosUp: press highlights it, a release that passes the check selects first
 * tab 1.
 */
class RightToolTouchHandler implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    RightToolTouchHandler(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // 0 = ACTION_DOWN, 1 = ACTION_UP
        switch (event.getAction() & 255) {
            case 0:
                SubEditToolBar.access$5300(this.toolBar, this.toolBar.anglePosUp, true, -1);
                break;
            case 1:
                // Only a release that gets false from access$8100 and has a listener fires the
                // callback.
                if (!SubEditToolBar.access$8100(this.toolBar, event, this.toolBar.anglePosUp, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onFirstTabSelected(1);
                    break;
                }
        }
        return true;
    }
}

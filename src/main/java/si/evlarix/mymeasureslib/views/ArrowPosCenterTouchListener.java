/*
 * Turns a press and release on the arrowPosCenter item of SubEditToolBar into a position choice.
 * Press marks the item selected, and release first goes to the toolbar's onToolTouch, which may
 * claim it. This handler never clears the selection itself.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for arrowPosCenter. Release calls onPositionSelected(0) only when onToolTouch
 * returns false and a listener is set.
 */
class ArrowPosCenterTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    ArrowPosCenterTouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_MASK strips the pointer index bits so the action matches the plain constants;
        // MOVE, CANCEL and other actions do nothing here.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.arrowPosCenter, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // A true result means the toolbar handled this release itself, so no position is
                // reported.
                if (!this.toolBar.onToolTouch(motionEvent, this.toolBar.arrowPosCenter, -1)) {
                    SubEditToolBar.ToolListener toolListener = this.toolBar.listener;
                    if (toolListener != null) {
                        toolListener.onPositionSelected(0);
                        break;
                    }
                }
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture, including
        // its ACTION_UP, coming to this handler.
        return true;
    }
}

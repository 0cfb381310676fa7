/*
 * Reports position 1 to the toolbar's listener when the arrowPosUp item is tapped. ACTION_DOWN
 * marks it selected, and ACTION_UP defers to onToolTouch before reporting. The selection is left
 * for other code to clear.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for arrowPosUp. Release calls onPositionSelected(1) only when onToolTouch returns
 * false and a listener is set.
 */
class ArrowPosUpTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    ArrowPosUpTouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the masked DOWN and UP actions act; any move or cancel passes through without
        // effect.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.arrowPosUp, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // onToolTouch is asked first, and if it returns true the release is treated as
                // already handled.
                if (!this.toolBar.onToolTouch(motionEvent, this.toolBar.arrowPosUp, -1)) {
                    SubEditToolBar.ToolListener toolListener = this.toolBar.listener;
                    if (toolListener != null) {
                        toolListener.onPositionSelected(1);
                        break;
                    }
                }
                break;
        }
        // Returning true on ACTION_DOWN is what lets this handler receive the matching ACTION_UP.
        return true;
    }
}

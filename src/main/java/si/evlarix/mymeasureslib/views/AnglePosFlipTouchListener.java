package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for anglePosFlip: press highlights it, and a release that passes the check calls
 * onFlipPressed, which takes no position.
 */
class AnglePosFlipTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    AnglePosFlipTouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The highlight set here is not cleared on up by this listener.
                this.toolBar.setItemSelected(this.toolBar.anglePosFlip, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // The flip only fires when onToolTouch reports the up event as not handled. Either
                // way the event is consumed.
                if (!this.toolBar.onToolTouch(motionEvent, this.toolBar.anglePosFlip, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onFlipPressed();
                    break;
                }
        }
        return true;
    }
}

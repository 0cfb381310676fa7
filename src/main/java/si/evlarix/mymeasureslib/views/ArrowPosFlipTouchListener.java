package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for arrowPosFlip: press highlights it, a release that passes the check flips
 * the edited object through the listener.
 */
class ArrowPosFlipTouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    ArrowPosFlipTouchListener(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer index, so only the kind of action is matched.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The highlight set here is not cleared on up by this listener.
                this.toolBar.setItemSelected(this.toolBar.arrowPosFlip, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // A false result from onToolTouch lets the release through. Without a listener
                // nothing is flipped.
                if (!this.toolBar.onToolTouch(event, this.toolBar.arrowPosFlip, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onFlipPressed();
                    break;
                }
        }
        // True is returned for every action, so the rest of the gesture keeps coming to this
        // listener.
        return true;
    }
}

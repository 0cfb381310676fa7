package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unit18Alt in unit group 4. A press marks it selected, and nothing in this
 * listener clears that mark again.
 */
class SubEditToolBarTouchUnit18Alt implements View.OnTouchListener {
    SubEditToolBarTouchUnit18Alt(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking keeps pointer bits out of the action match.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // unit18Alt sends unit 19 on up, not 18, even though its name matches unit18.
                toolBar.setItemSelected(toolBar.unit18Alt, true, 4);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // unit 19 is sent only when onToolTouch returned false; no deselect follows.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit18Alt, 4)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(19);
                    }
                }
                break;
            }
        }

        // True claims the gesture so the up is delivered.
        return true;
    }
}

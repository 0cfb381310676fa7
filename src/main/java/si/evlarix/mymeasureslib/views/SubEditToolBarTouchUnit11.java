/*
 * A press calls setItemSelected for unit11 with group 2. A release goes first to onToolTouch with
 * the same group, and only when that returns false is onUnitSelected(11) called, if a listener is
 * set.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unit11, in unit group 2: a release that passes the check reports unit 11.
 */
class SubEditToolBarTouchUnit11 implements View.OnTouchListener {
    SubEditToolBarTouchUnit11(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.unit11, true, 2);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit11, 2)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(11);
                    }
                }
                // Unlike c2Tab, the release leaves the item selected, so the chosen unit stays
                // marked.
                break;
            }
        }
        return true;
    }
}

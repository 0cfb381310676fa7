/*
 * A press calls setItemSelected for unit9 with group 2. A release goes first to onToolTouch with
 * the same group, and only when that returns false is onUnitSelected(9) called, if a listener is
 * set.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unit9, in unit group 2: a release that passes the check reports unit 9.
 */
class SubEditToolBarTouchUnit9 implements View.OnTouchListener {
    SubEditToolBarTouchUnit9(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.unit9, true, 2);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit9, 2)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(9);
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

/*
 * A press calls setItemSelected for unit8 with group 2. A release goes first to onToolTouch with
 * the same group, and only when that returns false is onUnitSelected(8) called, if a listener is
 * set.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unit8, in unit group 2: a release that passes the check reports unit 8.
 */
class SubEditToolBarTouchUnit8 implements View.OnTouchListener {
    SubEditToolBarTouchUnit8(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.unit8, true, 2);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit8, 2)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(8);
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

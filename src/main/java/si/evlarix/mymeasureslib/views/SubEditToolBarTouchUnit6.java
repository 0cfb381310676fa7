/*
 * A press calls setItemSelected for unit6 with group 1. A release goes first to onToolTouch with
 * the same group, and only when that returns false is onUnitSelected(6) called, if a listener is
 * set.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unit6, in unit group 1: a release that passes the check reports unit 6.
 */
class SubEditToolBarTouchUnit6 implements View.OnTouchListener {
    SubEditToolBarTouchUnit6(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.unit6, true, 1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit6, 1)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(6);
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

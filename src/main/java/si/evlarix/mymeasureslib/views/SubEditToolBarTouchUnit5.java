/*
 * A press calls setItemSelected for unit5 with group 1. A release goes first to onToolTouch with
 * the same group, and only when that returns false is onUnitSelected(5) called, if a listener is
 * set.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unit5, in unit group 1: a release that passes the check reports unit 5.
 */
class SubEditToolBarTouchUnit5 implements View.OnTouchListener {
    SubEditToolBarTouchUnit5(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.unit5, true, 1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit5, 1)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(5);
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

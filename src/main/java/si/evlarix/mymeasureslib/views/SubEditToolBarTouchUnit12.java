/*
 * A press calls setItemSelected for unit12 with group 3. A release goes first to onToolTouch with
 * the same group, and only when that returns false is onUnitSelected(12) called, if a listener is
 * set.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unit12, in unit group 3: a release that passes the check reports unit 12.
 */
class SubEditToolBarTouchUnit12 implements View.OnTouchListener {
    SubEditToolBarTouchUnit12(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.unit12, true, 3);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit12, 3)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(12);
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

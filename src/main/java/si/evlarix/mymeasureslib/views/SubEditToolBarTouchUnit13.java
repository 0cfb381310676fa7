/*
 * A press calls setItemSelected for unit13 with group 3. A release goes first to onToolTouch with
 * the same group, and only when that returns false is onUnitSelected(13) called, if a listener is
 * set.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unit13, in unit group 3: a release that passes the check reports unit 13.
 */
class SubEditToolBarTouchUnit13 implements View.OnTouchListener {
    SubEditToolBarTouchUnit13(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.unit13, true, 3);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit13, 3)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(13);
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

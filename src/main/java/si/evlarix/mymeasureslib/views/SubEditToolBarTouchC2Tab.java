/*
 * A press marks c2Tab selected with group -1. A release goes first to onToolTouch, and digit 8 is
 * reported only when that returns false.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for c2Tab, the digit 8 of the number pad: it acts as a momentary button, like
 * b2Tab.
 */
class SubEditToolBarTouchC2Tab implements View.OnTouchListener {
    SubEditToolBarTouchC2Tab(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.c2Tab, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!toolBar.onToolTouch(motionEvent, toolBar.c2Tab, -1)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onNumberPressed(8);
                    }
                }
                // This runs after the report too, so the tab is deselected even when onToolTouch
                // handled the release.
                toolBar.setItemSelected(toolBar.c2Tab, false, -1);
                break;
            }
        }
        // Returning true from the press keeps the rest of the gesture, including the release,
        // coming to this listener.
        return true;
    }
}

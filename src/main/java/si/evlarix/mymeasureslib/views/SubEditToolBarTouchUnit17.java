/*
 * Handles touches on the unit17 item of a SubEditToolBar. Down selects it and up may report unit
 * 17. The third argument 4 is shared with the handlers for units 16, 18 and 19.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditToolBarTouchUnit17 implements View.OnTouchListener {
    SubEditToolBarTouchUnit17(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // This 4 must stay equal to the one passed to onToolTouch on release.
                toolBar.setItemSelected(toolBar.unit17, true, 4);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // unit 17 is sent only when onToolTouch returned false; no deselect follows.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit17, 4)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(17);
                    }
                }
                break;
            }
        }

        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

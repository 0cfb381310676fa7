/*
 * Handles touches on the unit16 item of a SubEditToolBar. Down selects it and up may report unit
 * 16. The third argument 4 is used in both calls, as in the handlers for units 17 to 19.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditToolBarTouchUnit16 implements View.OnTouchListener {
    SubEditToolBarTouchUnit16(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // This 4 must stay equal to the one passed to onToolTouch on release.
                toolBar.setItemSelected(toolBar.unit16, true, 4);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // unit 16 is sent only if onToolTouch returned false; there is no deselect on
                // up.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit16, 4)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(16);
                    }
                }
                break;
            }
        }

        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

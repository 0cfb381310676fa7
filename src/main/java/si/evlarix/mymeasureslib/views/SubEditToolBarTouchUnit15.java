/*
 * Handles touches on the unit15 item of a SubEditToolBar. Down selects it and up may report unit
 * 15. The third argument 3 is shared with the unit14 handler, while the handlers for units 16 to
 * 19 pass 4.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditToolBarTouchUnit15 implements View.OnTouchListener {
    SubEditToolBarTouchUnit15(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // This 3 must stay equal to the one passed to onToolTouch on release.
                toolBar.setItemSelected(toolBar.unit15, true, 3);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // unit 15 is sent only when onToolTouch returned false; no deselect follows on
                // up.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit15, 3)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(15);
                    }
                }
                break;
            }
        }

        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

/*
 * Handles touches on the unit18 item of a SubEditToolBar. Down selects it and up may report unit
 * 18. The third argument 4 is used in both calls; the unit18Alt item passes the same 4 but reports
 * 19.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditToolBarTouchUnit18 implements View.OnTouchListener {
    SubEditToolBarTouchUnit18(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // This 4 must stay equal to the one passed to onToolTouch on release.
                toolBar.setItemSelected(toolBar.unit18, true, 4);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // unit 18 is sent only if onToolTouch returned false; the item is not deselected
                // on up.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit18, 4)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(18);
                    }
                }
                break;
            }
        }

        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

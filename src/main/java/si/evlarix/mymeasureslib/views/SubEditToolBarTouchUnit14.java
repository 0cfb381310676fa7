/*
 * Handles touches on the unit14 item of a SubEditToolBar. Down selects it and up may report unit
 * 14. The same third argument 3 goes to both setItemSelected and onToolTouch, as in the unit15
 * handler.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditToolBarTouchUnit14 implements View.OnTouchListener {
    SubEditToolBarTouchUnit14(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The 3 passed here must match the 3 passed to onToolTouch on release.
                toolBar.setItemSelected(toolBar.unit14, true, 3);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // unit 14 is sent only if onToolTouch returned false; the item is not deselected
                // on up here.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unit14, 3)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onUnitSelected(14);
                    }
                }
                break;
            }
        }

        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

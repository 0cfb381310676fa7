/*
 * Handles touches on the arrow3 item of a SubEditToolBar. On press the item is selected; on
 * release onToolTouch sees the event first, and shape 2 is reported only if that call returns
 * false.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class Arrow3TouchListener implements View.OnTouchListener {
    Arrow3TouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.arrow3, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The item is not deselected here after release, so it stays selected.
                if (!toolBar.onToolTouch(motionEvent, toolBar.arrow3, -1)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onShapeSelected(2);
                    }
                }
                break;
            }
        }

        // Returning true consumes every action, so moves and cancels are swallowed without effect.
        return true;
    }
}

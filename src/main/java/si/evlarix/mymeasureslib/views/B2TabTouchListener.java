/*
 * Turns touches on the b2Tab key into a press of number 9. Down selects the key, and up sends
 * onNumberPressed(9) unless onToolTouch returns true.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class B2TabTouchListener implements View.OnTouchListener {
    B2TabTouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.b2Tab, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A true result from onToolTouch means the toolbar took the release itself, so the
                // number is not sent.
                if (!toolBar.onToolTouch(motionEvent, toolBar.b2Tab, -1)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onNumberPressed(9);
                    }
                }

                // Deselection runs on every up, whether or not the number was sent, so the key
                // never stays highlighted after release.
                toolBar.setItemSelected(toolBar.b2Tab, false, -1);
                break;
            }
        }

        return true;
    }
}

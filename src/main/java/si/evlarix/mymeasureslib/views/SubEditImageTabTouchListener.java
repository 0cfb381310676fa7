/*
 * Turns touches on the imageTab item into a press of number 3. Down selects the item, and up sends
 * onNumberPressed(3) unless onToolTouch returns true. The item is deselected after every release.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditImageTabTouchListener implements View.OnTouchListener {
    SubEditImageTabTouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                toolBar.setItemSelected(toolBar.imageTab, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A true result from onToolTouch suppresses the number.
                if (!toolBar.onToolTouch(motionEvent, toolBar.imageTab, -1)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onNumberPressed(3);
                    }
                }

                // Deselection runs whether or not the number was sent.
                toolBar.setItemSelected(toolBar.imageTab, false, -1);
                break;
            }
        }

        return true;
    }
}

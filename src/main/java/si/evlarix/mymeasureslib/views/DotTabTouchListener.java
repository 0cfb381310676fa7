/*
 * Turns touches on the dotTab key into a dot press. Down selects the key; up reports onDotPressed
 * under the condition in the comment below and then deselects the key.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class DotTabTouchListener implements View.OnTouchListener {
    DotTabTouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Selection here is undone only by the up branch, since no other action is
                // handled.
                toolBar.setItemSelected(toolBar.dotTab, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // onDotPressed fires only when onToolTouch returned false and a listener is attached.
                if (!toolBar.onToolTouch(motionEvent, toolBar.dotTab, -1)) {
                    if (toolBar.listener != null) {
                        toolBar.listener.onDotPressed();
                    }
                }

                // The key is deselected after every release, whether or not the dot was reported.
                toolBar.setItemSelected(toolBar.dotTab, false, -1);
                break;
            }
        }

        // Returning true consumes moves and cancels too.
        return true;
    }
}

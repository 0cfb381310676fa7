/*
 * Handles touches on the unitThird key of a SubEditToolBar. Down selects the key; up asks the
 * listener for a split with argument 1, then deselects the key. Among the split keys, 1 belongs to
 * this one, 0 to unitHalf and 2 to unitFourth.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class UnitThirdTouchListener implements View.OnTouchListener {
    UnitThirdTouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The selection made here is cleared only by the up branch, since other actions
                // are ignored.
                toolBar.setItemSelected(toolBar.unitThird, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The split into thirds is asked for only when onToolTouch returned false.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unitThird, -1)) {
                    if (toolBar.listener != null) {
                        // onSplitPressed declares CloneNotSupportedException, so the call needs
                        // this try.
                        try {
                            // The argument 1 is what identifies this key to onSplitPressed;
                            // changing it would make the key act like another split key.
                            toolBar.listener.onSplitPressed(1);
                        } catch (CloneNotSupportedException e) {
                            // A clone failure is only printed; the key is still deselected below
                            // and the touch is consumed.
                            e.printStackTrace();
                        }
                    }
                }
                // Deselection runs on every up, including when onToolTouch claimed the event or
                // the split threw.
                toolBar.setItemSelected(toolBar.unitThird, false, -1);
                break;
            }
        }

        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

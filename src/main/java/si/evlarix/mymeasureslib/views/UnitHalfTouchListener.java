/*
 * Handles touches on the unitHalf key of a SubEditToolBar. Down selects the key; up asks the
 * listener for a split with argument 0, then deselects the key. Among the split keys, 0 belongs to
 * this one, 1 to unitThird and 2 to unitFourth.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class UnitHalfTouchListener implements View.OnTouchListener {
    UnitHalfTouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The selection made here is cleared only by the up branch, since other actions
                // are ignored.
                toolBar.setItemSelected(toolBar.unitHalf, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The split into halves is asked for only when onToolTouch returned false.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unitHalf, -1)) {
                    if (toolBar.listener != null) {
                        // onSplitPressed declares CloneNotSupportedException, which is checked, so
                        // the call must be wrapped.
                        try {
                            // The argument 0 is what identifies this key to onSplitPressed;
                            // changing it would make the key act like another split key.
                            toolBar.listener.onSplitPressed(0);
                        } catch (CloneNotSupportedException e) {
                            // A clone failure is only printed; the key is still deselected below
                            // and the touch is consumed.
                            e.printStackTrace();
                        }
                    }
                }
                // Deselection runs on every up, including when onToolTouch claimed the event or
                // the split threw.
                toolBar.setItemSelected(toolBar.unitHalf, false, -1);
                break;
            }
        }

        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

/*
 * Handles touches on the unitFourth key of a SubEditToolBar. Down selects the key; up asks the
 * listener for a split with argument 2, then deselects the key. The three split keys send 0 for
 * unitHalf, 1 for unitThird and 2 for this one.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class UnitFourthTouchListener implements View.OnTouchListener {
    UnitFourthTouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The selection made here is cleared only by the up branch, since other actions
                // are ignored.
                toolBar.setItemSelected(toolBar.unitFourth, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The split into fourths is asked for only when onToolTouch returned false.
                if (!toolBar.onToolTouch(motionEvent, toolBar.unitFourth, -1)) {
                    if (toolBar.listener != null) {
                        // onSplitPressed declares CloneNotSupportedException, so the call needs
                        // this try.
                        try {
                            // The argument 2 is what identifies this key to onSplitPressed;
                            // changing it would make the key act like another split key.
                            toolBar.listener.onSplitPressed(2);
                        } catch (CloneNotSupportedException e) {
                            // A clone failure is only printed; the key is still deselected below
                            // and the touch is consumed.
                            e.printStackTrace();
                        }
                    }
                }
                // Deselection runs on every up, including when onToolTouch claimed the event or
                // the split threw.
                toolBar.setItemSelected(toolBar.unitFourth, false, -1);
                break;
            }
        }

        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

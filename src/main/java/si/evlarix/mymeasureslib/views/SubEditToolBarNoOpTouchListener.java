/*
 * Swallows every touch on its view by returning true and doing nothing else; the stored toolBar is
 * never read.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class SubEditToolBarNoOpTouchListener implements View.OnTouchListener {
    SubEditToolBarNoOpTouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}

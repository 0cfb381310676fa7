/*
 * Routes touches on the bottom toolbar's done item to the listener's onDoneClick. Down applies the
 * pressed state through applyItemState, and up may fire the click. Unlike the undo handler, the
 * pressed state is not reset on release here.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class BottomToolBarDoneTouchListener implements View.OnTouchListener {
    BottomToolBarDoneTouchListener(BottomToolBar bottomToolBar) {
        toolBar = bottomToolBar;
    }

    final BottomToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                // The pressed state is applied even when the item is locked; the lock is checked
                // only on release.
                toolBar.applyItemState(toolBar.doneItem, true);
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // onDoneClick is called only when handleTouch returned false, a listener is set and
                // doneItem is not locked.
                if (!toolBar.handleTouch(motionEvent, toolBar.doneItem))
                {
                    if (toolBar.listener != null) {
                        if (!toolBar.doneItem.locked)
                            toolBar.listener.onDoneClick();
                    }
                }
                break;
            }
        }
        // Every action is consumed, including moves and cancels, which change nothing.
        return true;
    }
}

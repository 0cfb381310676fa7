/*
 * Routes touches on the bottom toolbar's view item to the listener's onViewClick. Down applies the
 * pressed state through applyItemState, and up may fire the click. The pressed state is not reset
 * on release here.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class BottomToolBarViewTouchListener implements View.OnTouchListener {
    BottomToolBarViewTouchListener(BottomToolBar bottomToolBar) {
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
                toolBar.applyItemState(toolBar.viewItem, true);
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // onViewClick is called only when handleTouch returned false, a listener is set and
                // viewItem is not locked.
                if (!toolBar.handleTouch(motionEvent, toolBar.viewItem))
                {
                    if (toolBar.listener != null) {
                        if (!toolBar.viewItem.locked)
                            toolBar.listener.onViewClick();
                    }
                }
                break;
            }
        }
        // Every action is consumed, including moves and cancels, which change nothing.
        return true;
    }
}

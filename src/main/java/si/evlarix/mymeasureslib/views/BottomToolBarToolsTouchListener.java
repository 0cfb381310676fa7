/*
 * Routes touches on the bottom toolbar's tools item to the listener's onToolsClick. Down applies
 * the pressed state through applyItemState, and up may fire the click. The pressed state is not
 * reset on release here.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class BottomToolBarToolsTouchListener implements View.OnTouchListener {
    BottomToolBarToolsTouchListener(BottomToolBar bottomToolBar) {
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
                toolBar.applyItemState(toolBar.toolsItem, true);
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // onToolsClick is called only when handleTouch returned false, a listener exists and
                // toolsItem is not locked.
                if (!toolBar.handleTouch(motionEvent, toolBar.toolsItem))
                {
                    if (toolBar.listener != null) {
                        if (!toolBar.toolsItem.locked)
                            toolBar.listener.onToolsClick();
                    }
                }
                break;
            }
        }
        // Every action is consumed, including moves and cancels, which change nothing.
        return true;
    }
}

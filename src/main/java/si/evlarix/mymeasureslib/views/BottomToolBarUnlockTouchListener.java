/*
 * Routes touches on the bottom toolbar's unlock item to the listener's onUnlockClick. Down applies
 * the pressed state through applyItemState, and up may fire the click. The pressed state is not
 * reset on release here.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class BottomToolBarUnlockTouchListener implements View.OnTouchListener {
    BottomToolBarUnlockTouchListener(BottomToolBar bottomToolBar) {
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
                toolBar.applyItemState(toolBar.unlockItem, true);
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // onUnlockClick is reached only when handleTouch returned false, a listener is set and
                // the item is not locked.
                if (!toolBar.handleTouch(motionEvent, toolBar.unlockItem))
                {
                    if (toolBar.listener != null) {
                        if (!toolBar.unlockItem.locked)
                            toolBar.listener.onUnlockClick();
                    }
                }
                break;
            }
        }
        // Every action is consumed, including moves and cancels, which change nothing.
        return true;
    }
}

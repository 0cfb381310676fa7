/*
 * Routes touches on the bottom toolbar's undo item to the listener's onUndoClick. Down applies the
 * pressed state through applyItemState, up may fire the click, and the pressed state is then
 * cleared again.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class BottomToolBarUndoTouchListener implements View.OnTouchListener {
    BottomToolBarUndoTouchListener(BottomToolBar bottomToolBar) {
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
                toolBar.applyItemState(toolBar.undoItem, true);
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // onUndoClick fires only when handleTouch returned false, a listener exists and
                // undoItem is not locked.
                if (!toolBar.handleTouch(motionEvent, toolBar.undoItem))
                {
                    if (toolBar.listener != null) {
                        if (!toolBar.undoItem.locked)
                            toolBar.listener.onUndoClick();
                    }
                }

                // The reset runs after every up, even when handleTouch claimed the event or the
                // item is locked, so undo is never left shown as pressed.
                toolBar.applyItemState(toolBar.undoItem, false);

                break;
            }
        }
        // Every action is consumed, so moves and cancels are swallowed.
        return true;
    }
}

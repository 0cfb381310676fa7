/*
 * Handles the clear key of a SubEditToolBar. Down selects clearTab. On up, unless onToolTouch
 * returns true, the listener is told to clear or to backspace depending on the key's label, and
 * the dot and clear items are refreshed. The key is deselected on every release.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

import app.resources.StringIds;

class ClearTabTouchListener implements View.OnTouchListener {
    ClearTabTouchListener(SubEditToolBar subEditToolBar) {
        toolBar = subEditToolBar;
    }

    final SubEditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                toolBar.setItemSelected(toolBar.clearTab, true, -1);
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // When onToolTouch returns true, neither the listener call nor the refreshes run.
                if (!toolBar.onToolTouch(motionEvent, toolBar.clearTab, -1))
                {
                    // The key clears the whole value while it shows "clear", otherwise it removes one
                    // character.
                    if (toolBar.listener != null) {
                        // The label is read at release time, so the same key acts as clear or
                        // backspace depending on which label it carries at that moment.
                        if (toolBar.clearTab.labelResId == StringIds.clear)
                            toolBar.listener.onClearPressed();
                        else
                            toolBar.listener.onBackspacePressed();
                    }

                    // Both refreshes run after the listener has acted, even when no listener is
                    // set, and before the key is deselected.
                    toolBar.updateDotItem();
                    toolBar.updateClearItem();
                }
                // Deselection runs for every up, including when onToolTouch claimed the event.
                toolBar.setItemSelected(toolBar.clearTab, false, -1);
                break;
            }
        }
        return true;
    }
}

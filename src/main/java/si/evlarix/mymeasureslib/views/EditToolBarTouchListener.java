/*
 * Handles touches on the shape tab of an EditToolBar. Down selects the tab through the
 * two-argument setItemSelected, and up may report onShapeSelected. The tab is not deselected on
 * release here.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class EditToolBarTouchListener implements View.OnTouchListener {
    EditToolBarTouchListener(EditToolBar editToolBar) {
        toolBar = editToolBar;
    }

    final EditToolBar toolBar;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The tab is selected on press even when it is disabled; the disabled flag is
                // tested only on release.
                toolBar.setItemSelected(toolBar.shapeTab, true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // onShapeSelected is reached only when handleTouch returned false, a listener
                // exists and shapeTab is not disabled.
                if (!toolBar.handleTouch(motionEvent, toolBar.shapeTab)) {
                    if (toolBar.listener != null) {
                        if (!toolBar.shapeTab.disabled)
                            toolBar.listener.onShapeSelected();
                    }
                }
                break;
            }
        }

        // Every action is consumed, so moves and cancels do nothing.
        return true;
    }
}

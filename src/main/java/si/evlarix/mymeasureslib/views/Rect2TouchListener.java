package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for rect2. Press highlights it with index -1. Release calls onShapeSelected(11)
 * only when onToolTouch returns false and a listener is set.
 */
class Rect2TouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    Rect2TouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The 255 mask leaves the action code: 0 is down, 1 is up. Others are ignored.
        switch (motionEvent.getAction() & 255) {
            case 0:
                SubEditToolBar subEditToolBar = this.toolBar;
                subEditToolBar.setItemSelected(subEditToolBar.rect2, true, -1);
                break;
            case 1:
                SubEditToolBar subEditToolBar2 = this.toolBar;
                if (!subEditToolBar2.onToolTouch(motionEvent, subEditToolBar2.rect2, -1)) {
                    SubEditToolBar.ToolListener toolListener = this.toolBar.listener;
                    if (toolListener != null) {
                        toolListener.onShapeSelected(11);
                        break;
                    }
                }
                break;
        }
        // Returning true keeps later events of the gesture coming here.
        return true;
    }
}

package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for arrow7 in SubEditToolBar. Press highlights it with index -1. On release,
 * onShapeSelected(6) fires only when onToolTouch returns false and a listener is set.
 */
class Arrow7TouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    Arrow7TouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The 255 mask isolates the action code: 0 is down, 1 is up. Other actions do nothing.
        switch (motionEvent.getAction() & 255) {
            case 0:
                SubEditToolBar subEditToolBar = this.toolBar;
                subEditToolBar.setItemSelected(subEditToolBar.arrow7, true, -1);
                break;
            case 1:
                SubEditToolBar subEditToolBar2 = this.toolBar;
                if (!subEditToolBar2.onToolTouch(motionEvent, subEditToolBar2.arrow7, -1)) {
                    SubEditToolBar.ToolListener toolListener = this.toolBar.listener;
                    if (toolListener != null) {
                        toolListener.onShapeSelected(6);
                        break;
                    }
                }
                break;
        }
        // Returning true on every event keeps the up event coming to this view.
        return true;
    }
}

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
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.arrow7, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.onToolTouch(motionEvent, this.toolBar.arrow7, -1)) {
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

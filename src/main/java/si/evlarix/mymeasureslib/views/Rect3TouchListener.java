package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for rect3. Press highlights it with index -1. Release calls onShapeSelected(12)
 * only when onToolTouch returns false and a listener is set.
 */
class Rect3TouchListener implements View.OnTouchListener {
    final SubEditToolBar toolBar;

    Rect3TouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.rect3, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.onToolTouch(motionEvent, this.toolBar.rect3, -1)) {
                    SubEditToolBar.ToolListener toolListener = this.toolBar.listener;
                    if (toolListener != null) {
                        toolListener.onShapeSelected(12);
                        break;
                    }
                }
                break;
        }
        // Returning true keeps later events of the gesture coming here.
        return true;
    }
}

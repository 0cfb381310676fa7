package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the done tab. Release calls onChange only if handleTouch returns false, a
 * listener is set and doneTab is not disabled.
 */
class DoneTabTouchListener implements View.OnTouchListener {
    final EditToolBar toolBar;

    DoneTabTouchListener(EditToolBar editToolBar) {
        this.toolBar = editToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.doneTab, true);
                break;
            case MotionEvent.ACTION_UP:
                // Done hides the panel before handleTouch clears selectedItem.
                this.toolBar.hideSubToolBar();
                if (!this.toolBar.handleTouch(motionEvent, this.toolBar.doneTab)) {
                    if (this.toolBar.listener != null && !this.toolBar.doneTab.disabled) {
                        this.toolBar.listener.onChange();
                        break;
                    }
                }
                break;
        }
        // Consuming every event keeps the gesture on this view.
        return true;
    }
}

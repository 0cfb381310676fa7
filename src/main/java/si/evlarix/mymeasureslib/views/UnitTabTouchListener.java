package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for unitTab. Release calls the listener's onUnitSelected only if handleTouch
 * returns false, a listener is set and unitTab is not disabled.
 */
class UnitTabTouchListener implements View.OnTouchListener {
    final EditToolBar toolBar;

    UnitTabTouchListener(EditToolBar editToolBar) {
        this.toolBar = editToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.unitTab, true);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.handleTouch(motionEvent, this.toolBar.unitTab)) {
                    EditToolBar.EditToolBarListener editToolBarListener = this.toolBar.listener;
                    if (editToolBarListener != null && !this.toolBar.unitTab.disabled) {
                        editToolBarListener.onUnitSelected();
                        break;
                    }
                }
                break;
        }
        // Consuming every event keeps the gesture on this view.
        return true;
    }
}

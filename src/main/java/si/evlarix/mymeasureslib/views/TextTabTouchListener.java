package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the text tab. Release calls onTextSelected only if handleTouch returns false,
 * a listener is set and textTab is not disabled.
 */
class TextTabTouchListener implements View.OnTouchListener {
    final EditToolBar toolBar;

    TextTabTouchListener(EditToolBar editToolBar) {
        this.toolBar = editToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.textTab, true);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.handleTouch(motionEvent, this.toolBar.textTab)) {
                    EditToolBar.EditToolBarListener editToolBarListener = this.toolBar.listener;
                    if (editToolBarListener != null && !this.toolBar.textTab.disabled) {
                        editToolBarListener.onTextSelected();
                        break;
                    }
                }
                break;
        }
        // Consuming every event keeps ACTION_UP coming to this view.
        return true;
    }
}

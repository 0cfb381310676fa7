package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the color tab. Release calls onColorSelected only if handleTouch returns
 * false, a listener exists and colorTab is not disabled.
 */
class ColorTabTouchListener implements View.OnTouchListener {
    final EditToolBar toolBar;

    ColorTabTouchListener(EditToolBar editToolBar) {
        this.toolBar = editToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                EditToolBar editToolBar = this.toolBar;
                editToolBar.setItemSelected(editToolBar.colorTab, true);
                break;
            case MotionEvent.ACTION_UP:
                EditToolBar editToolBar2 = this.toolBar;
                if (!editToolBar2.handleTouch(motionEvent, editToolBar2.colorTab)) {
                    EditToolBar editToolBar3 = this.toolBar;
                    EditToolBar.EditToolBarListener editToolBarListener = editToolBar3.listener;
                    if (editToolBarListener != null && !editToolBar3.colorTab.disabled) {
                        editToolBarListener.onColorSelected();
                        break;
                    }
                }
                break;
        }
        // Returning true for every event keeps the gesture on this view.
        return true;
    }
}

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
        // The 255 mask drops pointer-index bits: 0 is ACTION_DOWN, 1 is ACTION_UP.
        switch (motionEvent.getAction() & 255) {
            case 0:
                EditToolBar editToolBar = this.toolBar;
                editToolBar.setItemSelected(editToolBar.colorTab, true);
                break;
            case 1:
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

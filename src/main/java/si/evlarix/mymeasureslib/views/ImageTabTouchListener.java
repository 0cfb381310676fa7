package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the image tab. Release calls onImageSelected only if handleTouch returns false, a
 * listener is set and imageTab is not disabled.
 */
class ImageTabTouchListener implements View.OnTouchListener {
    final EditToolBar toolBar;

    ImageTabTouchListener(EditToolBar editToolBar) {
        this.toolBar = editToolBar;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking with 255 strips pointer-index bits: 0 is ACTION_DOWN, 1 is ACTION_UP.
        switch (motionEvent.getAction() & 255) {
            case 0:
                EditToolBar editToolBar = this.toolBar;
                editToolBar.setItemSelected(editToolBar.imageTab, true);
                break;
            case 1:
                EditToolBar editToolBar2 = this.toolBar;
                if (!editToolBar2.handleTouch(motionEvent, editToolBar2.imageTab)) {
                    EditToolBar editToolBar3 = this.toolBar;
                    EditToolBar.EditToolBarListener editToolBarListener = editToolBar3.listener;
                    if (editToolBarListener != null && !editToolBar3.imageTab.disabled) {
                        editToolBarListener.onImageSelected();
                        break;
                    }
                }
                break;
        }
        // Consuming every event keeps the gesture, including ACTION_UP, on this view.
        return true;
    }
}

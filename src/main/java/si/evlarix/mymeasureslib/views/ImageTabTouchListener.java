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
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.imageTab, true);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.toolBar.handleTouch(motionEvent, this.toolBar.imageTab)) {
                    EditToolBar.EditToolBarListener editToolBarListener = this.toolBar.listener;
                    if (editToolBarListener != null && !this.toolBar.imageTab.disabled) {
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

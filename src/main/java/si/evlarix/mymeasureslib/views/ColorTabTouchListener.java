/*
 * Handles presses on the colorTab of EditToolBar, using its two-argument setItemSelected, which
 * takes no index. Release is offered to handleTouch first. The disabled flag is read only at
 * release, so a disabled tab still highlights on press.
 */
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
                this.toolBar.setItemSelected(this.toolBar.colorTab, true);
                break;
            case MotionEvent.ACTION_UP:
                // When handleTouch returns true, the release counts as consumed and the listener
                // is not called.
                if (!this.toolBar.handleTouch(motionEvent, this.toolBar.colorTab)) {
                    EditToolBar.EditToolBarListener editToolBarListener = this.toolBar.listener;
                    // Both checks are needed: a missing listener or a disabled tab each cancels
                    // the callback.
                    if (editToolBarListener != null && !this.toolBar.colorTab.disabled) {
                        editToolBarListener.onColorSelected();
                        break;
                    }
                }
                break;
        }
        // Every event is consumed, so the gesture stays with this tab.
        return true;
    }
}

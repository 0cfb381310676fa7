/*
 * Touch handler for the black colour item of SubEditToolBar. A press highlights the item, and on
 * release onToolTouch gets the first chance to handle the event. If it does not, the toolbar
 * listener is told that colour 0 was picked.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

class BlackColorTouchListener implements View.OnTouchListener {

    final SubEditToolBar toolBar;

    BlackColorTouchListener(SubEditToolBar subEditToolBar) {
        this.toolBar = subEditToolBar;
    }

    /**
     * Masking the action drops the pointer index bits, so both down and up are matched even in
     * multi-touch events.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN highlights the item.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.toolBar.setItemSelected(this.toolBar.colorBlack, true, -1);
                break;
            case MotionEvent.ACTION_UP:
                // When onToolTouch does not handle the up event, colour 0 is reported as selected.
                if (!this.toolBar.onToolTouch(motionEvent, this.toolBar.colorBlack, -1) && this.toolBar.listener != null) {
                    this.toolBar.listener.onColorSelected(0);
                    break;
                }
        }
        // Returning true for every action consumes the down event, which lets this view receive
        // the matching up event.
        return true;
    }
}

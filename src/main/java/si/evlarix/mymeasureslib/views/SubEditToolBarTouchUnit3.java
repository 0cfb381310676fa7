/*
 * Touch listener for the unit3 item of SubEditToolBar. It marks the item selected on press, and on
 * release reports unit 2 to the toolbar's listener.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles the unit3 item: press selects it, and release reports unit 2 unless onToolTouch handled
 * the touch.
 */
class SubEditToolBarTouchUnit3 implements View.OnTouchListener {

    final SubEditToolBar toolBar;

    SubEditToolBarTouchUnit3(SubEditToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                toolBar.setItemSelected(toolBar.unit3, true,0);
                break;
            case MotionEvent.ACTION_UP:
                // If onToolTouch returns true for item index 0, the release is treated as handled
                // and nothing is reported. A null listener also skips the report.
                if(!toolBar.onToolTouch(event,toolBar.unit3,0)){
                    if (toolBar.listener!=null) {
                        toolBar.listener.onUnitSelected(2);
                    }
                }
                break;
        }
        // Consuming every event keeps the UP coming after the DOWN.
        return true;
    }



}

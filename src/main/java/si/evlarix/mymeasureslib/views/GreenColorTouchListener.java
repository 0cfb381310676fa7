/*
 * Touch handler for the green color entry of a SubEditToolBar, passing -1 as the last argument to
 * both setItemSelected and onToolTouch.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Color button: highlights on press, and on release reports color 4 only when onToolTouch returns
 * false.
 */
class GreenColorTouchListener implements View.OnTouchListener {
    final SubEditToolBar subEditToolBar;

    GreenColorTouchListener(SubEditToolBar subEditToolBar) {
        this.subEditToolBar = subEditToolBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                subEditToolBar.setItemSelected(subEditToolBar.colorGreen, true, -1);
                break;

            case MotionEvent.ACTION_UP:
                // Nothing is reported when onToolTouch returns true or when no listener is
                // attached.
                if (!subEditToolBar.onToolTouch(event, subEditToolBar.colorGreen, -1)) {
                    if (subEditToolBar.listener != null)
                        subEditToolBar.listener.onColorSelected(4);
                }
                break;
        }

        // Consuming every event keeps ACTION_UP arriving after ACTION_DOWN.
        return true;
    }
}

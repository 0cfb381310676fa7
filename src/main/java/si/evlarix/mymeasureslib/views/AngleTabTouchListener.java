/*
 * Touch handler for the angle tab of a SubEditToolBar, reaching that bar's highlight state,
 * listener and onToolTouch through the stored reference.
 */
package si.evlarix.mymeasureslib.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Angle button: on release reports angle 1 when onToolTouch returns false, then always clears the
 * highlight.
 */
class AngleTabTouchListener implements View.OnTouchListener {
    final SubEditToolBar subEditToolBar;

    AngleTabTouchListener(SubEditToolBar subEditToolBar) {
        this.subEditToolBar = subEditToolBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch variants of an action match the
        // plain ACTION_DOWN and ACTION_UP codes.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                subEditToolBar.setItemSelected(subEditToolBar.angleTab, true, -1);
                break;

            case MotionEvent.ACTION_UP:
                if (!subEditToolBar.onToolTouch(event, subEditToolBar.angleTab, -1)) {
                    if (subEditToolBar.listener != null) {
                        subEditToolBar.listener.onNumberPressed(1);
                    }
                }

                subEditToolBar.setItemSelected(subEditToolBar.angleTab, false, -1);
                break;
        }

        // Returning true consumes every event, including ACTION_DOWN, which is what keeps the
        // matching ACTION_UP coming to this listener.
        return true;
    }
}

/*
 * Dims the add-document button to half opacity while a finger is down on it and restores full
 * opacity on release, as press feedback.
 */
package si.evlarix.filemanager.popup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class AddDocumentTouchListener implements View.OnTouchListener {
    final AddPopup addPopup;
    final Button button;

    AddDocumentTouchListener(AddPopup addPopup, Button button) {
        this.addPopup = addPopup;
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setAlpha(0.5f);
                // Returning false leaves every event unconsumed, so the button's click listener
                // still receives the tap; any other action leaves the alpha as it is.
                return false;

            case MotionEvent.ACTION_UP:
                button.setAlpha(1.0f);
                return false;
        }
        return false;
    }
}

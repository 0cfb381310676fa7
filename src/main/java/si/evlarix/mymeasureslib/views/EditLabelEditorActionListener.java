package si.evlarix.mymeasureslib.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Forwards the keyboard's Done action from the label editor to the label object's listener.
 */
class EditLabelEditorActionListener implements TextView.OnEditorActionListener {
    EditLabelEditorActionListener(EditTextLabelObject editTextLabelObject) {
        labelObject = editTextLabelObject;
    }

    final EditTextLabelObject labelObject;

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Identifier of the action. This will be either the identifier you supplied,
        // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // No listener means Done is ignored; other action ids are not handled at all.
            if (labelObject.listener != null) {
                labelObject.listener.onEditClosed();
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default Done handling still
        // runs after onEditClosed.
        return false;
    }
}

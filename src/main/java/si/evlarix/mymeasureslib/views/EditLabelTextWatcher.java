/*
 * Holds one EditTextLabelObject and reads its listener and editText afresh at each change, so a
 * listener set later is used from the next edit. The before and after callbacks do nothing.
 */
package si.evlarix.mymeasureslib.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the label editor's whole text to its listener on every change.
 */
class EditLabelTextWatcher implements TextWatcher {
    final EditTextLabelObject labelObject;

    EditLabelTextWatcher(EditTextLabelObject labelObject) {
        this.labelObject = labelObject;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (labelObject.listener != null) {
            // The text is read back from the editor rather than taken from s.
            labelObject.listener.onTextSubmitted(labelObject.editText.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

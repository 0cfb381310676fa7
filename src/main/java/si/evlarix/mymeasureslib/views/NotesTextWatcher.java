/*
 * Copies the notes edit text's full current content into NotesView.setText on each text change;
 * the two other callbacks do nothing.
 */
package si.evlarix.mymeasureslib.views;

import android.text.Editable;
import android.text.TextWatcher;

class NotesTextWatcher implements TextWatcher {
    final NotesView notesView;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    NotesTextWatcher(NotesView notesView) {
        this.notesView = notesView;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.notesView.setText(this.notesView.notesEditText.getText().toString());
    }
}

/*
 * Holds one PrefixSuffixView and reads its listener at every edit, so a listener set later is used
 * from the next change. Only onTextChanged acts, and it passes on the field's full text s.
 */
package si.evlarix.mymeasureslib.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports every change of the prefix field to the view's listener.
 */
class PrefixTextWatcher implements TextWatcher {
    final PrefixSuffixView prefixSuffixView;

    PrefixTextWatcher(PrefixSuffixView prefixSuffixView) {
        this.prefixSuffixView = prefixSuffixView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without a listener, the change is dropped.
        if (prefixSuffixView.listener != null) {
            prefixSuffixView.listener.onPrefixChanged(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Forwards focus gains of the view it is attached to as onSuffixFocused on the PrefixSuffixView's
 * listener.
 */
package si.evlarix.mymeasureslib.views;

import android.view.View;

class SuffixFocusListener implements View.OnFocusChangeListener {
    final PrefixSuffixView prefixSuffixView;

    SuffixFocusListener(PrefixSuffixView prefixSuffixView) {
        this.prefixSuffixView = prefixSuffixView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus, or having no listener, sends nothing.
        if (hasFocus && prefixSuffixView.listener != null) {
            prefixSuffixView.listener.onSuffixFocused();
        }
    }
}

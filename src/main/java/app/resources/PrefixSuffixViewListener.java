/*
 * Writes each prefix or suffix edit from the panel into the object the edit bar holds, then
 * redraws the canvas so the label shows the change at once.
 */
package app.resources;

import si.evlarix.mymeasureslib.views.PrefixSuffixView;

/**
 * Writes the typed prefix and suffix into the selected object's label.
 */
class PrefixSuffixViewListener implements PrefixSuffixView.PrefixSuffixListener {
    final MeasureActivity activity;

    PrefixSuffixViewListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrefixChanged(String s) {
        activity.editToolBar.getObjectData().setPrefix(s);
        activity.redrawObjects();
    }

    /**
     * Focus alone changes nothing; only a changed string is written.
     */
    @Override
    public void onPrefixFocused() {
    }

    @Override
    public void onSuffixChanged(String s) {
        activity.editToolBar.getObjectData().setSuffix(s);
        activity.redrawObjects();
    }

    @Override
    public void onSuffixFocused() {
    }
}

package app.resources;

import si.evlarix.mymeasureslib.views.EditTextLabelObject;

/**
 * The text typed into a text box's label editor becomes its value (the box shows its prefix and
 * its first value part); Done on the keyboard closes the editor.
 */
class LabelObjectListener implements EditTextLabelObject.EditTextLabelListener {
    final MeasureActivity activity;

    LabelObjectListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSubmitted(String text) {
        // The whole value becomes one part holding the typed text, so any other parts are dropped.
        activity.editToolBar.getObjectData().setDigitsFromArray(new String[] {text});
        activity.redrawObjects();
    }

    @Override
    public void onEditClosed() {
        // The editor closes with an empty string, so it holds no text for the next box.
        activity.editTextLabelView.setEditMode(false, "");
    }
}

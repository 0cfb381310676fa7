package app.resources;

import si.evlarix.mymeasureslib.views.WarningDialog;

/**
 * The document could not be saved; OK on the warning leaves without it.
 */
class ExitWarningListener implements WarningDialog.OnOkListener {
    final MeasureActivity activity;

    ExitWarningListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOkClicked() {
        // Ends the activity with no further save attempt.
        activity.finishWithResult();
    }
}

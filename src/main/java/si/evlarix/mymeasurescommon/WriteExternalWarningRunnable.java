package si.evlarix.mymeasurescommon;

import si.evlarix.filemanager.ui.DialogUtils;

/**
 * When run, it shows a message dialog with the write-to-external explanation. The string is
 * resolved through the activity from the StringResourceIds id.
 */
class WriteExternalWarningRunnable implements Runnable {

    final BaseFileManagerActivity activity;

    WriteExternalWarningRunnable(BaseFileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.writeToExternalExplanation));
    }
}

package si.evlarix.mymeasurescommon;

import si.evlarix.mymeasurescommon.dialogs.LikeAppDialog;

/**
 * Wraps LikeAppDialog.showRateDialog for the held activity as a Runnable that can be posted or
 * scheduled.
 */
class ShowDialogRunnable implements Runnable {
    final BaseFileManagerActivity activity;

    ShowDialogRunnable(BaseFileManagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        LikeAppDialog.showRateDialog(activity);
    }
}

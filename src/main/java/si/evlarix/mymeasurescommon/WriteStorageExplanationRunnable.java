/*
 * Shows the write-to-external-storage explanation as a message dialog on the activity reached
 * through the RequestStoragePermissionRunnable it was built with, which passes it as the second
 * action to requestStoragePermissions.
 */
package si.evlarix.mymeasurescommon;

import android.app.Activity;

import si.evlarix.filemanager.ui.DialogUtils;

class WriteStorageExplanationRunnable implements Runnable{
    final RequestStoragePermissionRunnable holder;

    WriteStorageExplanationRunnable(RequestStoragePermissionRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Activity activity = this.holder.holder.activity;
        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.writeToExternalExplanation));
    }
}

/*
 * Relays export progress from ExportHelper to the activity's handler as BackupProgressRunnable
 * posts. When the export ends, it copies the result files into the public pictures folder and then
 * wakes the BackupWaitRunnable that is waiting on the shared item list.
 */
package si.evlarix.mymeasurescommon;

import android.util.Log;

class BackupProgressListener implements ExportHelper.ExportCallback {
    final BackupWaitRunnable owner;

    BackupProgressListener(BackupWaitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int processed, int total) {
        // Example: 3 of 8 processed gives 300 / 8.0 = 37.5, cast to 37. With a total of 0, 0 / 0f
        // is NaN, and the cast turns it into 0.
        owner.owner.activity.handler.post(new BackupProgressRunnable(this, (int) (100 * processed / (float) total), total, processed));
    }

    @Override
    public void onFinished(String[] resultFiles) {
        ExportHelper.importFiles(owner.owner.activity, resultFiles);
        Log.e(BaseFileManagerActivity.TAG, "Export finished");
        // The flag is set under the item-list lock that BackupWaitRunnable waits on, so its wait
        // loop sees the change.
        synchronized (owner.owner.items) {
            owner.finished = true;
            owner.owner.items.notifyAll();
        }

    }
}

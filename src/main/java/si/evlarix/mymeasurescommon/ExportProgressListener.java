/*
 * Export counterpart of BackupProgressListener: it posts progress to the activity's handler. When
 * the export ends, it shares the result files with the activity's subject and text, then wakes the
 * ExportWaitRunnable that is waiting on the item list.
 */
package si.evlarix.mymeasurescommon;

import si.evlarix.filemanager.ui.ShareHelper;

class ExportProgressListener implements ExportHelper.ExportCallback {
    final ExportWaitRunnable owner;

    ExportProgressListener(ExportWaitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int processed, int total) {
        // Example: 5 of 20 gives 25. A total of 0 with nothing processed gives NaN, cast to 0.
        owner.activity.handler.post(new ExportProgressRunnable(this, (int)(100 * processed / (float)total), total, processed));
    }

    @Override
    public void onFinished(String resultFiles[]) {
        ShareHelper.shareFiles(owner.activity, owner.activity.getShareSubject(), owner.activity.getShareText(), resultFiles);
        // The flag is set under the same lock as ExportWaitRunnable's wait loop, after sharing has
        // been started.
        synchronized(owner.items) {
            owner.finished = true;
            owner.items.notifyAll();
        }
    }
}

package si.evlarix.mymeasurescommon;

import si.evlarix.filemanager.ui.FileUtils;

/**
 * Background body of a backup that blocks until BackupProgressListener notifies on the item list.
 */
class BackupWaitRunnable implements Runnable {
    final BackupRunnable owner;

    BackupWaitRunnable(BackupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String path = FileUtils.getTempDir(System.currentTimeMillis() + 86400000L);
        ExportHelper.export(owner.activity, owner.items, path, new BackupProgressListener(this));
        // If the notify comes before this wait, the thread stays blocked.
        synchronized (owner.items) {
            try {
                owner.items.wait();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}

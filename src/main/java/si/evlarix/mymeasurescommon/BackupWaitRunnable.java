package si.evlarix.mymeasurescommon;

import si.evlarix.filemanager.ui.FileUtils;

/**
 * Background body of a backup that blocks until BackupProgressListener notifies on the item list.
 */
class BackupWaitRunnable implements Runnable {
    final BackupRunnable owner;
    boolean finished;

    BackupWaitRunnable(BackupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String path = FileUtils.getTempDir(System.currentTimeMillis() + 86400000L);
        ExportHelper.export(owner.activity, owner.items, path, new BackupProgressListener(this));
        // The flag is set under the same lock, so an export that ends before this wait is not missed.
        synchronized (owner.items) {
            try {
                while (!finished) owner.items.wait();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}

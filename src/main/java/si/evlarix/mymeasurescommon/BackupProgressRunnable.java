/*
 * Carries one progress snapshot for the backup dialog. When the handler runs it, it passes fixed
 * maxima of 100, the precomputed percent and the raw counts to updateProgress.
 */
package si.evlarix.mymeasurescommon;

class BackupProgressRunnable implements Runnable {
    final BackupProgressListener owner;

    final int percent;

    final int total;

    final int current;

    public void run() {
        owner.owner.owner.activity.updateProgress(100, percent, 100, total, current);
    }

    BackupProgressRunnable(BackupProgressListener owner, int percent, int total, int current) {
        this.owner = owner;
        this.percent = percent;
        this.total = total;
        this.current = current;
    }
}

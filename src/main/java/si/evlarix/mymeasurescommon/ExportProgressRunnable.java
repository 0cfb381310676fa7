/*
 * Carries one progress snapshot for the export dialog. run forwards fixed maxima of 100, the
 * precomputed percent and the raw total and current counts to the activity's updateProgress.
 */
package si.evlarix.mymeasurescommon;

class ExportProgressRunnable implements Runnable {
    final ExportProgressListener owner;

    final int percent;

    final int total;

    final int current;

    public void run() {
        owner.owner.activity.updateProgress(100, percent, 100, total, current);
    }

    ExportProgressRunnable(ExportProgressListener owner, int percent, int total, int current) {
        this.owner = owner;
        this.percent = percent;
        this.total = total;
        this.current = current;

    }
}

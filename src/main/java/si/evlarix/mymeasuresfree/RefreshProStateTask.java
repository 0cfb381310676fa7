/*
 * Completion callback of the purchase query started by LicenseCheckTask; it updates the file
 * manager's basket button.
 */
package si.evlarix.mymeasuresfree;

class RefreshProStateTask implements Runnable {
    final LicenseCheckTask task;

    RefreshProStateTask(LicenseCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fileManager.refreshProState();
    }
}

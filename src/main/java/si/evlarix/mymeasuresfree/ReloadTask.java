/*
 * Runs on the activity handler and calls onSearchCancelled on the file manager.
 */
package si.evlarix.mymeasuresfree;

class ReloadTask implements Runnable {
    final HandlerPostTask task;

    ReloadTask(HandlerPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.onSearchCancelled();
    }
}

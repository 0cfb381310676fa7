/*
 * Re-posts ReloadTask onto the activity's handler so onSearchCancelled runs on that handler's
 * thread.
 */
package si.evlarix.mymeasuresfree;

class HandlerPostTask implements Runnable {
    final FileManagerFree activity;

    HandlerPostTask(FileManagerFree mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        this.activity.handler.post(new ReloadTask(this));
    }
}

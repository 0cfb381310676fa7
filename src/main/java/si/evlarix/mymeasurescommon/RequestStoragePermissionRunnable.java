/*
 * Asks the activity for storage permissions, giving ShareFilesLoadingRunnable and
 * WriteStorageExplanationRunnable as the two actions; both reach the activity through this
 * runnable.
 */
package si.evlarix.mymeasurescommon;

class RequestStoragePermissionRunnable implements Runnable {
    final ShareOptionsListener holder;

    RequestStoragePermissionRunnable(ShareOptionsListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.requestStoragePermissions(new ShareFilesLoadingRunnable(this), new WriteStorageExplanationRunnable(this));
    }
}

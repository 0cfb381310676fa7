/*
 * Shows the progress dialog with the loading text on the calling thread, then starts
 * ShareFilesRunnable on a new thread, which captures a screenshot, passes it to
 * ExportHelper.importFiles and calls animateProgress.
 */
package si.evlarix.mymeasurescommon;

class ShareFilesLoadingRunnable implements Runnable {

    final RequestStoragePermissionRunnable holder;

    ShareFilesLoadingRunnable(RequestStoragePermissionRunnable holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.holder.activity.showProgressDialog();
        holder.holder.activity.setProgressText(holder.holder.activity.getResources().getString(StringResourceIds.loading));
        new Thread(new ShareFilesRunnable(this)).start();
    }
}

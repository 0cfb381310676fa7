/*
 * Shows the progress dialog with the loading text, then starts CreateShareLinkRunnable on a new
 * thread, so the dialog is already set up when the thread's work begins.
 */
package si.evlarix.mymeasurescommon;

class ShareLinkLoadingRunnable implements Runnable {

    final ShareOptionsListener activity;

    ShareLinkLoadingRunnable(ShareOptionsListener activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.showProgressDialog();
        activity.activity.setProgressText(activity.activity.getResources().getString(StringResourceIds.loading));
        new Thread(new CreateShareLinkRunnable(this)).start();
    }
}

/*
 * Shows the progress dialog with the loading text, then starts ShareTitleRunnable on a new thread,
 * which shares a captured screenshot under the app name and calls animateProgress.
 */
package si.evlarix.mymeasurescommon;

class ShareTitleLoadingRunnable implements Runnable {
    final ShareOptionsListener activity;

    ShareTitleLoadingRunnable(ShareOptionsListener activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.showProgressDialog();
        activity.activity.setProgressText(activity.activity.getResources().getString(StringResourceIds.loading));
        new Thread(new ShareTitleRunnable(this)).start();
    }

}

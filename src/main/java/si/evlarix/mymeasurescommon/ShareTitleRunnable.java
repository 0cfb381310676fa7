package si.evlarix.mymeasurescommon;

import si.evlarix.filemanager.ui.ShareHelper;

class ShareTitleRunnable implements Runnable{

    final ShareTitleLoadingRunnable holder;

    ShareTitleRunnable(ShareTitleLoadingRunnable holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        // Shares the picture of the document, as a JPEG, under the app name title and an empty
        // message.
        String shareText = holder.activity.activity.captureScreenshot();
        ShareHelper.shareFiles(holder.activity.activity, holder.activity.activity.getResources().getString(StringResourceIds.app_name), "", new String[]{shareText});
        holder.activity.activity.animateProgress();
    }
}

package si.evlarix.mymeasurescommon;

class ShareFilesRunnable implements Runnable {

    final ShareFilesLoadingRunnable holder;

    ShareFilesRunnable(ShareFilesLoadingRunnable holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        // Passes the share text, the app name, as the only entry to import.
        String shareText = holder.holder.holder.activity.getShareText();
        ExportHelper.importFiles(holder.holder.holder.activity, new String[]{shareText});
        holder.holder.holder.activity.animateProgress();
    }

}

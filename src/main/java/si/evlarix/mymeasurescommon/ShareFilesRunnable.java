package si.evlarix.mymeasurescommon;

class ShareFilesRunnable implements Runnable {

    final ShareFilesLoadingRunnable holder;

    ShareFilesRunnable(ShareFilesLoadingRunnable holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        // Passes the picture of the document, as a JPEG, as the only entry to import.
        String shareText = holder.holder.holder.activity.captureScreenshot();
        ExportHelper.importFiles(holder.holder.holder.activity, new String[]{shareText});
        holder.holder.holder.activity.animateProgress();
    }

}

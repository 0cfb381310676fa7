/*
 * Runs on a new thread started by ShareLinkLoadingRunnable: it saves the current image to a temp
 * file named AppSettings.label plus the document extension, shares that file with the app name as
 * subject, then calls animateProgress.
 */
package si.evlarix.mymeasurescommon;

import app.utils.AppSettings;
import si.evlarix.filemanager.model.Settings;
import si.evlarix.filemanager.ui.FileUtils;
import si.evlarix.filemanager.ui.ShareHelper;

class CreateShareLinkRunnable implements Runnable {
    final ShareLinkLoadingRunnable loader;

    CreateShareLinkRunnable(ShareLinkLoadingRunnable loader){
        this.loader = loader;
    }

    @Override
    public void run() {
        // The first argument is the current time plus one day in milliseconds (60*60*24*1000 =
        // 86,400,000).
        String path = FileUtils.getTempFile(System.currentTimeMillis() + 60 * 60 * 24 * 1000L, AppSettings.label+ Settings.getFileExtension());
        loader.activity.activity.saveImage(path);
        ShareHelper.shareFiles(loader.activity.activity, loader.activity.activity.getResources().getString(StringResourceIds.app_name), "", new String[]{path});
        loader.activity.activity.animateProgress();
    }
}

/*
 * Download callbacks that drive the activity's progress dialog and check each downloaded file by
 * loading it through ImageLoader. On completion they either create a file named after the path
 * without its extension or show the invalid-file error.
 */
package si.evlarix.mymeasurescommon;

import android.util.Log;

import app.utils.ImageLoader;
import si.evlarix.filemanager.ui.Downloader;
import si.evlarix.filemanager.ui.FileUtils;

class LoggingDownloadListener implements Downloader.DownloadListener {

    final BaseFileManagerActivity activity;
    final String path;

    LoggingDownloadListener(BaseFileManagerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onProgress(float progress) {
        // Example: a progress of 0.425 becomes 42. The -1 total and 0 current stand in place of
        // the real counts the export path passes.
        activity.updateProgress(100, 100, (int) (progress * 100), -1, 0);
    }

    @Override
    public boolean verify(String filename) {
        // The outcome of the load is both logged and returned, so a file ImageLoader cannot load
        // is reported as invalid.
        boolean valid = new ImageLoader(activity, filename).load();
        Log.e(BaseFileManagerActivity.TAG, "downloadFileCheck " + filename + " valid:" + valid);

        return valid;
    }

    @Override
    public void onComplete(boolean success) {
        // The new file takes the download path minus its extension, as produced by
        // FileUtils.removeExtension.
        if (success) activity.createFileNamed(FileUtils.removeExtension(path));
        else {
            activity.showInvalidFileError();
        }
        // The progress dialog closes whatever the outcome.
        activity.dismissProgressDialog();
    }
}

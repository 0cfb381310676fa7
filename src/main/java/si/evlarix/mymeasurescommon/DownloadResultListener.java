package si.evlarix.mymeasurescommon;

import app.utils.ImageLoader;
import si.evlarix.filemanager.ui.Downloader;
import si.evlarix.filemanager.ui.FileUtils;

/**
 * Download callbacks that check the file is a valid image, then open it or report an error.
 */
class DownloadResultListener implements Downloader.DownloadListener {

    final BaseFileManagerActivity activity;
    final String path;

    DownloadResultListener(BaseFileManagerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onProgress(float progress) {
        // A progress of 0..1 is scaled to 0..100; -1 is passed as the total.
        activity.updateProgress(100, 100, (int) (progress * 100), -1, 0);
    }

    @Override
    public boolean verify(String filename) {
        // Reports a downloaded file as valid only if ImageLoader can read it as a document.
        return new ImageLoader(activity, filename).load();
    }

    @Override
    public void onComplete(boolean success) {
        // Opens the path with its extension removed by FileUtils.removeExtension.
        if (success) activity.createFileNamed(FileUtils.removeExtension(path));
        else {
            activity.showInvalidFileError();
        }
        // The progress dialog closes in both the success and the failure case.
        activity.dismissProgressDialog();
    }
}

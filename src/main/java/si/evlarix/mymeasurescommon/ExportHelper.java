/*
 * Flattens a tree of file and folder items into JPEG copies in a target directory on an AsyncTask.
 * It reports per-file progress and the final list of paths through ExportCallback. importFiles
 * then moves such files into the public pictures folder and asks the media scanner to index them.
 * Folder items are listed through FileSystemApp and handled recursively, and their names become
 * file-name prefixes.
 */
package si.evlarix.mymeasurescommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import app.utils.ImageUtils;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.ui.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExportHelper {

    private static final String TAG = "c";

    /**
     * Walks the list depth-first, so folder A holding folder B holding file x yields "A_B_x.jpg".
     * Saved paths are appended to resultFiles in visit order. levels only feeds the log lines.
     */
    private static void exportItems(Context context, List<BaseItem> l, ArrayList<String> resultFiles, String path, String prefix, int levels, ExportTask task) {
        for (BaseItem bi : l) {
            if (bi instanceof FileItem) {
                Log.e(TAG, "File "+levels+" " + prefix);
                FileItem fi = (FileItem) bi;
                // The bitmap is decoded before the name check, so it is also loaded for a file
                // that is later skipped.
                Bitmap bm = ImageUtils.loadBitmap(context, fi.getFullPath());
                File savePath = new File(path, prefix + fi.getName() + ".jpg");
                // Up to 100 attempts to find a free file name
                int index = 0;
                // A taken name is retried with the current millis plus a random 0 to 999 suffix.
                // After 100 failed tries the loop stops while the path still exists.
                while (index < 100 && savePath.exists()) {
                    savePath = new File(path, prefix + fi.getName() + "_" + System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
                    index++;
                }
                // If no free name was found, the item is neither saved nor listed, and no progress
                // is reported for it.
                if (!savePath.exists()) {
                    FileUtils.saveBitmap(bm, savePath.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
                    resultFiles.add(savePath.getAbsolutePath());
                    if (task != null) {
                        task.onItemExported();
                    }
                }
            } else if (bi instanceof SecureItem) {
                Log.e(TAG, "Folder "+levels+" " + prefix);
                SecureItem si = (SecureItem) bi;

                List<BaseItem> files = FileSystemApp.getInstance().listItems(si.getIndex());
                // Recursion appends the folder name and an underscore to the prefix. levels grows
                // by one per folder depth.
                exportItems(context, files, resultFiles, path, prefix + si.getName() + "_",levels+1, task);
            }
        }
    }

    private static class ExportTask extends AsyncTask<Void, Void, Void> {
        Context context;
        List<BaseItem> items;
        String path;
        long now;
        ArrayList<String> resultFiles;
        ExportCallback callback;
        private int totalCount;
        private int doneCount;

        public ExportTask(Context context, List<BaseItem> items, String path, ExportCallback callback) {
            this.context = context;
            this.items = items;
            this.path = path;
            this.callback = callback;
            // The total is counted up front so that progress can show done of total. The first
            // onProgress call (0 of total) runs synchronously inside export, on the caller's
            // thread, before execute.
            totalCount = FileUtils.countFiles(items);
            doneCount = 0;
            if (this.callback != null) {
                this.callback.onProgress(doneCount, totalCount);
            }
            Log.e(TAG, "All files to process " + totalCount);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The timer starts when the background work begins, so the logged duration excludes
            // construction and queueing.
            now = System.currentTimeMillis();
            resultFiles = new ArrayList<String>();
            exportItems(context, items, resultFiles, path, "",0, ExportTask.this);

            return null;
        }

        /**
         * Called from exportItems on the background thread, so callback.onProgress runs off the UI
         * thread. The listeners forward it through the activity's handler.
         */
        private void onItemExported() {
            doneCount++;
            if (this.callback != null) {
                this.callback.onProgress(doneCount, totalCount);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(TAG, "Exported " + resultFiles.size() + " files in " + (System.currentTimeMillis() - now) + "ms");
            for (String file : resultFiles) {
                Log.e(TAG, file);
            }
            if (callback != null) {
                callback.onFinished(resultFiles.toArray(new String[resultFiles.size()]));
            }
        }
    }

    public interface ExportCallback {
        void onProgress(int processed, int total);

        void onFinished(String[] files);
    }

    public static void export(final Context context, List<BaseItem> l, String path, ExportCallback callback) {
        ExportTask exportTask = new ExportTask(context, l, path, callback);
        exportTask.execute();
    }

    /**
     * Moves each file in order, then hands all destination paths to one media scan. pathsToScan[i]
     * is whatever FileUtils.moveFile returned for pathToFile[i].
     */
    public static void importFiles(final Context context, final String[] pathToFile) {
        final String[] pathsToScan = new String[pathToFile.length];
        for (int i = 0; i < pathToFile.length; i++) {
            File src = new File(pathToFile[i]);
            pathsToScan[i] = copyToPictures(pathToFile[i], src.getName());
        }
        scanMedia(context, pathsToScan);
    }

    public static String copyToPictures(String sourcePath, String name) {
        File to = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "My Measures");
        if (!to.exists()) {
            to.mkdirs();
        }
        File destination = new File(to, name);
        // On a clash, a millis stamp goes before the last extension. Example: "a.b.jpg" splits
        // into [a, b, jpg], so the new name is "a.b_<millis>.jpg". A name without a dot gets the
        // extension "", so it keeps its name and only gains "_<millis>".
        if (destination.exists()) {
            String[] parts = name.split("\\.");
            String extension = "";
            if (parts.length > 1) {
                extension = "." + parts[parts.length - 1];
            }
            destination = new File(to, name.replace(extension, "") + "_" + System.currentTimeMillis() + extension);
        }
        String result = FileUtils.moveFile(sourcePath, destination.getAbsolutePath());
        return result;
    }

    private static void scanMedia(Context context, String[] pathsToScan) {
        MediaScannerConnection.scanFile(context, pathsToScan, null, new MediaScanCompletedListener());
    }
}

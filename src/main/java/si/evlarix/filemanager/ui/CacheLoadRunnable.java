/*
 * Background task that decodes an item's cached thumbnail for a ThumbnailLoader; the loader starts
 * it on a new thread only after finding that the cached file exists.
 */
package si.evlarix.filemanager.ui;

import android.content.Context;

class CacheLoadRunnable implements Runnable {

    final ThumbnailLoader loader;

    final String fileName;

    final Context context;

    CacheLoadRunnable(ThumbnailLoader loader, String fileName, Context context) {
        this.loader = loader;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (!"".equals(loader.item)) {
                // The path is the base path, then the thumbnail folder passed in as fileName, then
                // the item path; any exception from decoding is dropped, so nothing is shown.
                loader.decodeInto(FileUtils.getBasePath() + fileName + loader.item.getPath(), context);
            }
        } catch (Exception e) {
            //IGNORE
        }
    }
}

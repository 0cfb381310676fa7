/*
 * Shows a thumbnail for one item in an ImageView. loadThumbnail looks for the cached file at base
 * path + parent's thumbnail folder + item path. If the file is there, a CacheLoadRunnable decodes
 * it on a new thread; otherwise the activity's file menu is shown with a ThumbnailCallback that
 * decodes the chosen path. Both routes end in decodeInto, which posts a ShowBitmapRunnable to the
 * UI thread.
 */
package si.evlarix.filemanager.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import si.evlarix.filemanager.BaseFileManagerActivity;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileSystemApp;

public class ThumbnailLoader {

    /**
     * Package-private so the runnable and the callback can read the item's path.
     */
    final BaseItem item;
    /**
     * Weak, so a pending load does not keep a discarded view alive; each use checks whether the
     * reference was cleared.
     */
    private final WeakReference<ImageView> imageViewRef;

    public ThumbnailLoader(ImageView imageView, BaseItem item) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.item = item;
    }

    /*
     * Load from the cached file if it exists, otherwise hand the request to the activity
     */
    public void loadThumbnail(final Context c) {
        String ext = FileSystemApp.getInstance().getThumbnailPath(item.getParentId());

        // c is cast to BaseFileManagerActivity on this path, so it must be one.
        if( item == null ||
                !new File(FileUtils.getBasePath() + ext + item.getPath()).exists()) {
            if (c != null && imageViewRef != null) {
                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    ((BaseFileManagerActivity) c).showFileMenu(imageView, item, new ThumbnailCallback(this, c));
                }
            }
        } else {
            // Passes the thumbnail folder rather than the full path; the runnable rebuilds the
            // path from the base path and the item path.
            new Thread(new CacheLoadRunnable(this, ext, c)).start();
        }
    }

    /*
     * Decode bitmap and fade it into the ImageView
     */
    final void decodeInto(String path, Context c) {
        // Decodes at full size: a sample size of 1 keeps every pixel.
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inJustDecodeBounds = false;
        o2.inSampleSize = 1;

        // decodeFile returns null if the file cannot be decoded, and then nothing is posted.
        Bitmap bitmap = BitmapFactory.decodeFile(path, o2);

        if (imageViewRef != null) {
            final ImageView imageView = imageViewRef.get();
            // Posts only while the view still exists; c must be an Activity for runOnUiThread.
            if (imageView != null && bitmap != null) {
                ((Activity) c).runOnUiThread(new ShowBitmapRunnable(this, imageView, bitmap));
            }
        }
    }
}

package si.evlarix.filemanager;

import android.graphics.Bitmap;
import android.view.View;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.ui.FileUtils;

/**
 * Makes the missing thumbnail of a document: the activity draws it at the size of the view that
 * shows it (once that view is laid out), it is saved to the thumbnail cache, and the callback gets
 * its path (null when there is none to make or it could not be saved). Folders have none drawn.
 */
public class ThumbnailProvider {

    public void loadThumbnail(final BaseFileManagerActivity activity, View target, final BaseItem item, final BaseFileManagerActivity.StringCallback callback) {
        // In these cases the callback runs on the calling thread before loadThumbnail returns.
        if (!(item instanceof FileItem) || item.getPath() == null || "".equals(item.getPath())) {
            callback.onPathChosen(null);
            return;
        }
        if (target.getWidth() == 0 || target.getHeight() == 0) {
            // Not laid out yet (a new list row): the thumbnail is made at the size it gets.
            target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    // Removed first so that it fires once; the retry checks the size again and can
                    // register a new listener if the size is still zero.
                    v.removeOnLayoutChangeListener(this);
                    loadThumbnail(activity, v, item, callback);
                }
            });
            return;
        }
        final int width = target.getWidth();
        final int height = target.getHeight();
        final String path = FileUtils.getItemPath(item);
        // Drawing and saving run on a new thread, so the callback is invoked there, not on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumbnail = activity.createThumbnail(width, height, (FileItem) item);
                callback.onPathChosen(FileUtils.saveBitmap(thumbnail, path, Bitmap.CompressFormat.PNG) ? path : null);
            }
        }).start();
    }
}

/*
 * Background task that builds a thumbnail path from FileUtils' base path, the given path segment
 * and the element's path, then decodes it into the item's thumbnail image view.
 */
package si.evlarix.filemanager.views;

import android.util.Log;
import android.widget.ImageView;

import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.ui.FileUtils;

class ThumbnailLoader implements Runnable {
    final FileItemView item;
    final String path;

    ThumbnailLoader(FileItemView fileItemView, String path) {
        this.item = fileItemView;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // Elements with an empty path get no thumbnail.
            if (!"".equals(item.element.getPath())) {
                String thumb = FileUtils.getBasePath() + path + item.element.getPath();
                ImageView image = (ImageView) item.findViewById(
                        ViewIds.file_thumbnail);
                item.decodeThumbnail(image, thumb);
            }
        } catch (Exception x) {
            Log.e(FileItemView.TAG, "This is an actual error loading image: ", x);
        }
    }
}

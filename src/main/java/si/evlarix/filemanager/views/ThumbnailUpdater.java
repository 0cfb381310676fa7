/*
 * Decodes a chosen thumbnail into the item's thumbnail image view when the item's element has a
 * non-empty path.
 */
package si.evlarix.filemanager.views;

import android.widget.ImageView;

import si.evlarix.filemanager.ViewIds;

class ThumbnailUpdater implements Runnable {
    final ThumbnailPathReceiver owner;
    final String path;

    ThumbnailUpdater(ThumbnailPathReceiver thumbnailPathReceiver, String path) {
        this.owner = thumbnailPathReceiver;
        this.path = path;
    }

    @Override
    public void run() {
        ImageView image = (ImageView) owner.item.findViewById(
                ViewIds.file_thumbnail);

        // Unlike ThumbnailLoader, the path is used as given, with no base-path prefix.
        if (!"".equals(owner.item.element.getPath())) {
            owner.item.decodeThumbnail(image, path);
        }
    }
}

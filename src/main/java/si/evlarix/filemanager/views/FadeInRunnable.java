/*
 * Finishes a thumbnail load on an item: clears its loading flag, puts the decoded bitmap in the
 * image view and fades the view to full opacity over 200 ms.
 */
package si.evlarix.filemanager.views;

import android.widget.ImageView;

class FadeInRunnable implements Runnable {
    final FileItemView item;
    final ImageView imageView;

    FadeInRunnable(FileItemView fileItemView, ImageView imageView2) {
        this.item = fileItemView;
        this.imageView = imageView2;
    }

    @Override
    public void run() {
        item.loadingThumbnail = false;
        imageView.setImageBitmap(item.thumbnailBitmap);
        imageView.animate().alpha(1).setDuration(200).start();
    }
}

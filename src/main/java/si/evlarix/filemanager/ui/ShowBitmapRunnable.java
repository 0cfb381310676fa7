/*
 * Posted to the UI thread by ThumbnailLoader to put a decoded bitmap on the view and fade it in.
 */
package si.evlarix.filemanager.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShowBitmapRunnable implements Runnable {

    final ThumbnailLoader loader;

    final ImageView imageView;

    final Bitmap bitmap;

    ShowBitmapRunnable(ThumbnailLoader loader, ImageView imageView, Bitmap bitmap) {
        this.loader = loader;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
        // Animates alpha from its current value to 1 over 500 ms.
        imageView.animate().alpha(1f).setDuration(500).start();
    }
}

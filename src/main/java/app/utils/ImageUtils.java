/*
 * Bitmap helpers: rotating, loading a photo upright from its EXIF orientation, copying a stream
 * into a file, and drawing a document's measure items onto a copy of its picture.
 * loadOrientedBitmap uses rotateBitmap and recycles the unrotated bitmap, so callers own only what
 * it returns.
 */
package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.crop.MeasureItem;

public class ImageUtils {

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        // Zero degrees returns the same instance; any other angle returns a new bitmap and leaves
        // the input intact.
        if (degrees != 0) {
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            return bitmap2;
        }

        return bitmap;
    }

    public static Bitmap loadOrientedBitmap(String path) {
        // Loads and rotates the image
        try {
            if (path == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            Bitmap b = BitmapFactory.decodeFile(path);

            ExifInterface exif = new ExifInterface(path);

            // Calculate rotation angle
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Bitmap b2;
            // Only the three rotation tags are applied; mirrored and normal orientations keep the
            // decoded bitmap.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_270:
                    b2 = rotateBitmap(b, 270);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    b2 = rotateBitmap(b, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    b2 = rotateBitmap(b, 90);
                    break;

                default:
                    b2 = b;
            }

            // Recycled only when a new bitmap was made, since otherwise b is the bitmap being
            // returned.
            if (b2 != b) {
                b.recycle();
            }

            return b2;

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean copyStreamToFile(InputStream in, String file_path) {

        int bytes_read;
        byte bytes[] = new byte[1024];

        try {

            FileOutputStream out = new FileOutputStream(file_path);
            try {
                // Copies in 1 KB chunks until read returns -1; the output is closed in every case,
                // the input stream is left open, and any exception yields false.
                while ((bytes_read = in.read(bytes)) != -1) {
                    out.write(bytes, 0, bytes_read);
                }
                out.flush();

            } finally {
                out.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The document at path as one picture: its photo with the measure objects drawn on it, or null
     * when the document cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        ImageLoader loader = new ImageLoader(context, path);
        if (!loader.load()) {
            return null;
        }
        // copy gives a separate mutable ARGB_8888 bitmap, which the Canvas needs to draw on,
        // leaving the loader's bitmap untouched.
        Bitmap picture = loader.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        List<MeasureItem> items = new ArrayList<MeasureItem>();
        loader.readMeasureItems(items);
        Canvas canvas = new Canvas(picture);
        for (MeasureItem item : items) {
            item.drawOn(canvas, picture.getWidth(), picture.getHeight(), picture.getWidth(), picture.getHeight());
        }
        return picture;
    }

    // Rethrows checked exceptions (e.g. from ExifInterface) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable pass the compiler; the RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}

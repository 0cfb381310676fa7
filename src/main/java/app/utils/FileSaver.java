package app.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import app.crop.MeasureItem;
import app.crop.TextItem;

/**
 * Writes a document: the photo and its measure objects, little-endian, as ImageLoader reads it.
 *
 * The file holds an int byte count and the photo, an int object count, and per object an int kind
 * (0 line, 1 angle, 2 text box, 3 image, 4 notes). Notes hold their text. The others hold an int
 * edge count with four floats per edge (start and end, normalized to the photo), the ints
 * shape, theme, unit, angle mode, padding, margin and inverted (0 or 1), the floats size and
 * alpha ratio, the prefix, the suffix, an int digit count with the digits, and an image object
 * then its picture. A text is an int byte count and its UTF-32 bytes; a picture is an int byte
 * count and its PNG or JPEG bytes.
 */
public class FileSaver {

    private final String path;

    /**
     * Only the path is kept; the activity is not stored.
     */
    public FileSaver(Activity activity, String path) {
        this.path = path;
    }

    /**
     * Writes the document to its own path. Lossless keeps the photo as PNG, so saving again never
     * lowers its quality; otherwise it is a smaller JPEG. Returns false when it cannot be written.
     */
    public boolean trySave(Bitmap original, List<MeasureItem> items, boolean lossless) {
        return saveAs(original, items, lossless, path);
    }

    /**
     * Writes a copy of the document to the given path, for sharing. Returns false when it cannot
     * be written.
     */
    public boolean saveAs(Bitmap original, List<MeasureItem> items, boolean lossless, String path) {
        try {
            write(original, items, lossless, path);
            return true;
        } catch (IOException | CloneNotSupportedException e) {
            // Failure is reported only through the return value; the stack trace goes to the log.
            e.printStackTrace();
            return false;
        }
    }

    private void write(Bitmap original, List<MeasureItem> items, boolean lossless, String target)
            throws IOException, CloneNotSupportedException {
        // The whole document is built in memory first, so a failure while copying an object leaves
        // the file on disk untouched.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writePicture(out, original, lossless);
        writeInt(out, items.size());
        for (MeasureItem item : items) {
            // A TextItem is written as kind 4 with only its label, whatever getType returns for
            // it.
            if (item instanceof TextItem) {
                writeInt(out, 4);
                writeText(out, item.getLabel());
                continue;
            }
            // ImageLoader accepts only kinds 0 to 4, so a new kind needs changes on both sides.
            writeInt(out, item.getType());
            // A copy is normalized, so the objects on screen keep their view coordinates.
            MeasureItem copy = item.duplicate();
            copy.updateLayout();
            writeInt(out, copy.points.size());
            for (int i = 0; i < copy.points.size(); i++) {
                writeFloat(out, copy.points.get(i).getStartX());
                writeFloat(out, copy.points.get(i).getStartY());
                writeFloat(out, copy.points.get(i).getEndX());
                writeFloat(out, copy.points.get(i).getEndY());
            }
            // This field order must match ImageLoader.readItem exactly. Nothing is tagged, so one
            // field out of place shifts every field after it.
            writeInt(out, item.getShape());
            writeInt(out, item.getTheme());
            writeInt(out, item.getUnit());
            writeInt(out, item.getAngleMode());
            writeInt(out, item.getPadding());
            writeInt(out, item.getMargin());
            writeInt(out, item.isInverted() ? 1 : 0);
            writeFloat(out, item.getSize());
            writeFloat(out, item.getAlphaRatio());
            writeText(out, item.getPrefix());
            writeText(out, item.getSuffix());
            writeInt(out, item.getDigits().length);
            for (String digit : item.getDigits()) {
                writeText(out, digit);
            }
            // An image object's own picture is always PNG, whatever lossless says.
            if (item.getType() == 3) {
                writePicture(out, item.getImage(), true);
            }
        }
        // A fresh install has no documents folder yet.
        new File(target).getParentFile().mkdirs();
        // Opening the stream truncates any existing file, so the save replaces the old document. A
        // write that fails part way leaves a cut file, which ImageLoader refuses to load.
        FileOutputStream file = new FileOutputStream(target);
        try {
            out.writeTo(file);
        } finally {
            file.close();
        }
    }

    private static void writePicture(ByteArrayOutputStream out, Bitmap picture, boolean lossless) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The quality of 90 applies to JPEG only; PNG ignores it.
        picture.compress(lossless ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, bytes);
        // The length prefix lets the loader decode just these bytes and go on to the next field.
        writeInt(out, bytes.size());
        out.write(bytes.toByteArray(), 0, bytes.size());
    }

    private static void writeText(ByteArrayOutputStream out, String text) throws IOException {
        // Both sides use BinaryReader.CHARSET, so stored text reads back correctly only while that
        // charset stays the same. The count is in bytes, not characters.
        byte[] bytes = text.getBytes(BinaryReader.CHARSET);
        writeInt(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        // Example: 258 is written as the bytes 02 01 00 00.
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array(), 0, 4);
    }

    private static void writeFloat(ByteArrayOutputStream out, float value) {
        // Example: 1.0f is written as the bytes 00 00 80 3F.
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array(), 0, 4);
    }
}

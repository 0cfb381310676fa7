/*
 * Parses a document written by FileSaver into a photo bitmap and a list of measure objects. load
 * reads the whole file into memory, then walks it with one offset that every read helper advances,
 * so the helpers must run in exactly the order the fields were written. The parsed objects wait in
 * items until readMeasureItems adds them to a caller's list, as the image view's listener does
 * after a successful load.
 */
package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.crop.Angle;
import app.crop.Edge;
import app.crop.MeasureItem;
import app.crop.MeasureLine;
import app.crop.QuadSelection;
import app.crop.RotatableBox;
import app.crop.TextItem;

/**
 * Reads a document that FileSaver wrote: the photo and its measure objects. The objects come back
 * normalized and calibrated, so each is placed on the photo when it is first drawn.
 */
public class ImageLoader {

    private final Context context;
    private final BinaryReader reader;
    private final String path;
    /**
     * The file's bytes and the read position in them; offset only grows during one load.
     */
    private byte[] data;
    private int offset;
    private Bitmap bitmap;
    /**
     * Cleared at the start of each load, so loading twice does not duplicate objects.
     */
    private final List<MeasureItem> items = new ArrayList<MeasureItem>();

    public ImageLoader(Context context, String path) {
        this.context = context;
        this.path = path;
        this.reader = new BinaryReader(path);
    }

    /**
     * Returns false when the file is missing or is not a readable document.
     */
    public boolean load() {
        if (!reader.fileExists()) {
            return false;
        }
        data = reader.readBytes(0, (int) new File(path).length());
        offset = 0;
        items.clear();
        try {
            bitmap = readPicture();
            // BitmapFactory returns null for bytes it cannot decode, so a file that does not start
            // with a picture is rejected.
            if (bitmap == null) {
                return false;
            }
            int count = readInt();
            for (int i = 0; i < count; i++) {
                items.add(readItem());
            }
        } catch (RuntimeException e) {
            // a cut or foreign file runs past its end or holds impossible counts
            return false;
        }
        return true;
    }

    public void readMeasureItems(List<MeasureItem> list) {
        list.addAll(items);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private MeasureItem readItem() {
        int kind = readInt();
        // Notes carry only their text, with no edges or style fields.
        if (kind == 4) {
            return new TextItem(readText());
        }
        List<Edge> edges = new ArrayList<Edge>();
        int edgeCount = readInt();
        for (int i = 0; i < edgeCount; i++) {
            // Java evaluates arguments left to right, so the four floats are taken in file order:
            // start x, start y, end x, end y.
            edges.add(new Edge(readFloat(), readFloat(), readFloat(), readFloat()));
        }
        int shape = readInt(), theme = readInt(), unit = readInt(), angleMode = readInt();
        int padding = readInt(), margin = readInt();
        // Only exactly 1 reads as inverted; any other value reads as false.
        boolean inverted = readInt() == 1;
        float size = readFloat(), alphaRatio = readFloat();
        String prefix = readText(), suffix = readText();
        // A negative count throws NegativeArraySizeException, which load turns into false.
        String[] digits = new String[readInt()];
        for (int i = 0; i < digits.length; i++) {
            digits[i] = readText();
        }
        MeasureItem item;
        if (kind == 0) {
            item = new MeasureLine(0, 0, 0, 0);
        } else if (kind == 1) {
            item = new Angle(0, 0, 0, 0, 0, 0);
        } else if (kind == 2) {
            item = new RotatableBox(0, 0, 0, 0, 0, 0, 0, 0);
        } else if (kind == 3) {
            // An image object's picture comes after its digits in the file, so it is read here,
            // after the common fields.
            item = new QuadSelection(readPicture(), 0, 0, 0, 0, 0, 0, 0, 0);
        } else {
            // load catches this exception as well and returns false.
            throw new IllegalStateException("unknown object kind " + kind);
        }
        // The type's defaults come first, then the stored values replace them.
        item.setContext(context);
        item.scaleDimensions();
        item.setPoints(edges);
        item.markCalibrated();
        item.setShape(shape);
        item.setTheme(theme);
        item.setUnit(unit);
        item.setAngleMode(angleMode);
        item.setPadding(padding);
        item.setMargin(margin);
        item.setInverted(inverted);
        item.setSize(size);
        item.setAlphaRatio(alphaRatio);
        item.setPrefix(prefix);
        item.setSuffix(suffix);
        item.setDigitsFromArray(digits);
        return item;
    }

    private Bitmap readPicture() {
        int length = readInt();
        // offset skips the length bytes whether or not decoding succeeded.
        Bitmap picture = BitmapFactory.decodeByteArray(data, offset, length);
        offset += length;
        return picture;
    }

    private String readText() {
        int length = readInt();
        // Decoded with the same charset that FileSaver encodes with.
        String text = new String(data, offset, length, Charset.forName(BinaryReader.CHARSET));
        offset += length;
        return text;
    }

    private int readInt() {
        // Reading past the end of data throws ArrayIndexOutOfBoundsException, which load catches.
        int value = BinaryReader.bytesToInt(data[offset], data[offset + 1], data[offset + 2], data[offset + 3]);
        offset += 4;
        return value;
    }

    private float readFloat() {
        float value = BinaryReader.bytesToFloat(data[offset], data[offset + 1], data[offset + 2], data[offset + 3]);
        offset += 4;
        return value;
    }
}

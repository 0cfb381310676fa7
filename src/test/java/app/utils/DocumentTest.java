/*
 * Saves a green photo and one item of each kind, with settings changed from their defaults,
 * through FileSaver. It then loads the file with ImageLoader and compares every item read back
 * with the one saved. Each item is drawn once on a 400×300 canvas the size of the photo, both when
 * placed and after it is read. Finally, a five-byte file and a missing file must both make load
 * return false instead of throwing.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.crop.Angle;
import app.crop.MeasureItem;
import app.crop.MeasureLine;
import app.crop.QuadSelection;
import app.crop.RotatableBox;
import app.crop.TextItem;

/**
 * The document that FileSaver writes and ImageLoader reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Matches the photo's size, so the view sizes and image sizes passed to drawOn are all 400 by
     * 300.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));

    /**
     * Gives an item its context and scaled dimensions, then draws it once, before the test changes
     * any of its settings.
     */
    private MeasureItem placed(MeasureItem item) {
        item.setContext(context);
        item.scaleDimensions();
        item.drawOn(canvas, 400, 300, 400, 300);
        return item;
    }

    @Test
    public void everyKindOfObjectComesBackAsSaved() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        MeasureItem line = placed(new MeasureLine(10, 20, 300, 40));
        line.inputDigit("7");
        line.setUnit(5);
        line.setTheme(3);
        line.setPrefix("a ");
        line.setSuffix(" b");
        line.setAngleMode(2);
        line.setShape(4);
        line.toggleInverted();
        MeasureItem box = placed(new RotatableBox(200, 150, 380, 250));
        box.setDigitsFromArray(new String[] {"Hall"});
        box.setSizeFromRatio(0.5f);
        // The QuadSelection carries its own 40×30 cut of the photo, and the test later checks that
        // the width read back is still 40.
        MeasureItem image = placed(new QuadSelection(Bitmap.createBitmap(photo, 0, 0, 40, 30), 20, 150, 120, 250));
        image.setAlphaRatio(0.25f);
        image.setPadding(1);
        image.setMargin(1);
        // The TextItem is last and is never placed, so the comparison loop stops one item short
        // and checks the TextItem only by its label.
        List<MeasureItem> items = Arrays.asList(line, placed(new Angle(50, 200, 150, 200)), box, image, new TextItem("note"));

        File file = new File(context.getCacheDir(), "doc.mmf");
        assertTrue(new FileSaver(null, file.getPath()).trySave(photo, items, true));
        ImageLoader loader = new ImageLoader(context, file.getPath());
        assertTrue(loader.load());
        // The centre pixel must still be green, which shows that the photo itself is written to
        // the file and not only the items.
        assertEquals(Color.GREEN, loader.getBitmap().getPixel(200, 150));
        List<MeasureItem> back = new ArrayList<>();
        loader.readMeasureItems(back);
        assertEquals(items.size(), back.size());
        // For each placed item, compares the class, each point's start x and end y within 0.01,
        // and every setting the test changed.
        for (int i = 0; i < items.size() - 1; i++) {
            MeasureItem saved = items.get(i), read = back.get(i);
            read.drawOn(canvas, 400, 300, 400, 300);
            assertSame(saved.getClass(), read.getClass());
            for (int e = 0; e < saved.points.size(); e++) {
                assertEquals(saved.points.get(e).getStartX(), read.points.get(e).getStartX(), 0.01f);
                assertEquals(saved.points.get(e).getEndY(), read.points.get(e).getEndY(), 0.01f);
            }
            assertEquals(saved.getDisplayText(), read.getDisplayText());
            assertEquals(saved.getTheme(), read.getTheme());
            assertEquals(saved.getShape(), read.getShape());
            assertEquals(saved.getAngleMode(), read.getAngleMode());
            assertEquals(saved.isInverted(), read.isInverted());
            assertEquals(saved.getSizeRatio(), read.getSizeRatio(), 0.001f);
            assertEquals(saved.getAlphaRatio(), read.getAlphaRatio(), 0.001f);
            assertEquals(saved.getMargin(), read.getMargin());
        }
        // A value of 7 in unit 5 must display as 7 followed by a double quote, with the prefix and
        // suffix kept apart from that text.
        assertEquals("7 \"", back.get(0).getDisplayText());
        assertEquals("a ", back.get(0).getPrefix());
        assertEquals(" b", back.get(0).getSuffix());
        assertEquals(1, back.get(3).getPadding());
        assertEquals(40, back.get(3).getImage().getWidth());
        assertEquals("note", back.get(4).getLabel());

        FileOutputStream out = new FileOutputStream(file);
        // Five arbitrary bytes overwrite the saved document, and load must report failure for both
        // this file and a path where no file exists.
        out.write(new byte[] {1, 0, 0, 0, 7});
        out.close();
        assertFalse(new ImageLoader(context, file.getPath()).load());
        assertFalse(new ImageLoader(context, new File(context.getCacheDir(), "none.mmf").getPath()).load());
    }
}

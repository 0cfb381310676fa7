/*
 * Drives the measuring editor under Robolectric with native graphics, acting only through its
 * views: taps on toolbar labels, synthetic multi-touch on the canvas, slider drags and dialog
 * buttons. Each screen is built from an Intent like the one the file manager sends. Helpers write
 * solid-colour PNGs into the cache folder, advance the paused main looper and render the whole
 * window into a bitmap so that pixel colours can be checked. The toolbars and canvas are reached
 * through static fields of MeasureActivity, so every helper assumes the activity last started by
 * open is the one on screen. Each test starts from newDocument and then checks the object list,
 * the saved file or what the editor started.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import app.crop.Angle;
import app.crop.MeasureItem;
import app.crop.MeasureLine;
import app.crop.QuadSelection;
import app.crop.RotatableBox;
import app.crop.TextItem;
import app.undo.History;
import app.utils.ImageLoader;
import si.evlarix.mymeasuresfree.MyMeasuresActivityFree;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

/**
 * The editor's jobs, driven through its views as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * The app's cache folder, shared by every test. Pictures and documents are written here under
     * fixed names, so a later write of the same name replaces the earlier file.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    /**
     * Set by open. frame and the bar helpers read this activity's window, so a reopened document
     * replaces it.
     */
    private MeasureActivity editor;

    /**
     * The default size is 400 by 300 pixels, the size of the photo that every new document starts
     * from.
     */
    private static File picture(File file, int color) throws Exception {
        return picture(file, color, 400, 300);
    }

    /**
     * Fills an ARGB_8888 bitmap with one colour and stores it as PNG, so the colour is kept
     * exactly. It returns the same file, so the call can be passed straight into open or a result
     * Intent.
     */
    private static File picture(File file, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Starts the editor as the file manager does: a new document from a photo, or a document. */
    private MeasureActivity open(String action, File document, File photo) {
        // The Intent targets the free editor activity. The document name "Room" is the name the
        // editor hands back in its result after Done.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMeasuresActivityFree.class);
        intent.setAction(action);
        intent.putExtra("keyFileName", "Room");
        // A null photo means an existing document is opened, so no photo path extra is sent.
        if (photo != null) {
            intent.putExtra("keyFilePath", photo.getPath());
        }
        intent.setData(Uri.fromFile(document));
        // setup runs create, start, resume and makes the window visible. The frame call that
        // follows lets layout and posted work run before the test touches anything.
        editor = Robolectric.buildActivity(MyMeasuresActivityFree.class, intent).setup().get();
        frame();
        return editor;
    }

    private MeasureActivity newDocument(File document) throws Exception {
        // A new document always starts from a red photo, which the first test checks at the canvas
        // centre.
        return open("actionNewFile", document, picture(new File(dir, "photo.png"), Color.RED));
    }

    /** Runs the clock on and draws the window once, as the screen would. */
    private Bitmap frame() {
        // Moving the paused looper's clock 400 ms lets delayed runnables and short animations
        // finish before the window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View root = editor.getWindow().getDecorView();
        // The bitmap has the decor view's size, so getPixel takes window coordinates. A point is
        // found by adding a view's getLocationInWindow offset to a position inside the view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idle();
        return bitmap;
    }

    /**
     * Builds one pointer for each coordinate pair. Pointer ids follow the argument order, so in a
     * two-finger event the second finger has both index 1 and id 1.
     */
    private static MotionEvent event(int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // Down time and event time are 0, then meta and button state 0, x and y precision 1, and
        // device id, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, 0, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The event goes through the view's own dispatch, so coordinates are local to that view, not
     * to the window.
     */
    private static void touch(View view, int action, float[]... points) {
        view.dispatchTouchEvent(event(action, points));
    }

    private static void tap(View view) {
        // The centre is in the view's own coordinates; a 120 by 48 view is touched at (60, 24).
        float[] centre = {view.getWidth() / 2f, view.getHeight() / 2f};
        touch(view, MotionEvent.ACTION_DOWN, centre);
        touch(view, MotionEvent.ACTION_UP, centre);
        // performClick posts its click handling after ACTION_UP, so the looper must run for the
        // handler to act.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item of a bar that shows the given label. */
    private void tap(View bar, String label) {
        // The label's TextView sits two levels below the tappable item, so the tap goes to its
        // grandparent.
        View item = find(bar, label);
        assertNotNull(label, item);
        tap((View) item.getParent().getParent());
        frame();
    }

    private static View find(View view, String label) {
        // Hidden views are skipped, so a bar that is not shown cannot match. The search goes
        // depth-first in child order and returns the first match.
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item in a row of the edit panel; rows are rr1..rr4, slots count from 0. */
    private void tapPanel(int row, int slot) {
        // row 0 to 3 picks one of four row ids; a larger row throws
        // ArrayIndexOutOfBoundsException.
        ViewGroup rowView = MeasureActivity.subEditToolBar.findViewById(new int[] {ViewIds.rr1, ViewIds.rr2, ViewIds.rr3, ViewIds.rr4}[row]);
        tap(rowView.getChildAt(slot));
        frame();
    }

    private void tool(String name) {
        // The first tab shows the tool last taken, "Unlock" before any.
        tap(MeasureActivity.bottomToolBar.getChildAt(1));
        frame();
        // Child 1 of the bottom bar is the tool tab, and its sub bar lists the tools by name.
        tap(MeasureActivity.subBottomToolBar, name);
    }

    /** Two fingers span a new object with the chosen tool. */
    private MeasureItem span(float x0, float y0, float x1, float y1) {
        // The first finger goes down at (x0, y0), the second at (x1, y1) as pointer index 1, then
        // the second lifts and then the first. Only the two down positions span the object, since
        // no move events are sent.
        View canvas = MeasureActivity.objectsView;
        touch(canvas, MotionEvent.ACTION_DOWN, new float[] {x0, y0});
        // The pointer index is shifted into the action bits: with index 1, ACTION_POINTER_DOWN (5)
        // becomes 5 | 256 = 261.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {x0, y0}, new float[] {x1, y1});
        touch(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] {x0, y0}, new float[] {x1, y1});
        touch(canvas, MotionEvent.ACTION_UP, new float[] {x0, y0});
        frame();
        List<MeasureItem> objects = objects();
        // The new object is taken to be the last one in the list; an empty list throws here.
        return objects.get(objects.size() - 1);
    }

    /** A tap on the canvas; a selected object's panel settles after 600 ms. */
    private void tapCanvas(float x, float y) {
        touch(MeasureActivity.objectsView, MotionEvent.ACTION_DOWN, new float[] {x, y});
        touch(MeasureActivity.objectsView, MotionEvent.ACTION_UP, new float[] {x, y});
        // Each frame advances 400 ms, so two frames give 800 ms, past the 600 ms the panel needs.
        frame();
        frame();
    }

    /**
     * Returns the canvas's list field itself, so later adds and removals show up in the same
     * reference.
     */
    private static List<MeasureItem> objects() {
        return MeasureActivity.objectsView.objects;
    }

    @Test
    public void newDocumentShowsThePhotoAndTheToolsDrawObjects() throws Exception {
        newDocument(new File(dir, "Room.mmf"));
        Bitmap screen = frame();
        View canvas = MeasureActivity.objectsView;
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        // Red at the canvas centre means the photo fills the canvas there.
        assertEquals(Color.RED, screen.getPixel(at[0] + canvas.getWidth() / 2, at[1] + canvas.getHeight() / 2));

        tool("Arrow");
        // Each tool creates its own kind of object: the Arrow a MeasureLine, the Angle an Angle
        // and the Text a RotatableBox.
        assertTrue(span(40, 60, 200, 60) instanceof MeasureLine);
        tool("Angle");
        assertTrue(span(40, 120, 140, 120) instanceof Angle);
        tool("Text");
        assertTrue(span(180, 240, 300, 320) instanceof RotatableBox);

        tool("Image");
        // The Image tool's library button starts a GET_CONTENT pick for a result; the test answers
        // it with a file URI, as a gallery would.
        tap(editor.imageObjectSelectView.findViewById(ViewIds.popup_library));
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = picture(new File(dir, "library.png"), Color.BLUE);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        frame();
        // The three measures are still there after the picture arrives, so the list holds 4
        // objects with the picture first.
        assertTrue(objects().get(0) instanceof QuadSelection); // images go behind the measures
        assertEquals(4, objects().size());
    }

    @Test
    public void aTextBoxSpannedAlongOneLevelIsAdded() throws Exception {
        // checks Mend RotatableBox.java: two fingers at the same height gave no corners and crashed
        newDocument(new File(dir, "Room.mmf"));
        tool("Text");
        // Both fingers are at y = 240, so the box is spanned with no height.
        assertTrue(span(180, 240, 300, 240) instanceof RotatableBox);
    }

    @Test
    public void aGalleryPickWithNoRowIsCopiedIn() throws Exception {
        // checks Mend MeasureActivity.java: a gallery answer with no row crashed the editor
        newDocument(new File(dir, "Room.mmf"));
        tool("Image");
        tap(editor.imageObjectSelectView.findViewById(ViewIds.popup_library));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        RoboCursor noRow = new RoboCursor();
        // The cursor has the DATA column but no rows, so no file path can be read from it.
        noRow.setColumnNames(java.util.Arrays.asList(MediaStore.Images.Media.DATA));
        shadowOf(editor.getContentResolver()).setCursor(picked, noRow);
        // The picture's bytes are served only as the input stream registered for the same URI.
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new FileInputStream(picture(new File(dir, "library.png"), Color.BLUE)));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        frame();
        assertTrue(objects().get(0) instanceof QuadSelection);
    }

    @Test
    public void imagesOfTheTargetSizeDrawAndLaterImagesKeepTheirBoxSize() throws Exception {
        // checks Mend ObjectsView.loadImage: a 512 px square came back unscaled and was drawn
        // recycled, and each later image's box was shrunk again
        newDocument(new File(dir, "Room.mmf"));
        // A 512 by 512 square, then two 400 by 300 images of the same size.
        File[] images = {picture(new File(dir, "square.png"), Color.BLUE, 512, 512),
                picture(new File(dir, "wide.png"), Color.GREEN), picture(new File(dir, "wide2.png"), Color.GREEN)};
        View canvas = MeasureActivity.objectsView;
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        for (File image : images) {
            tool("Image");
            tap(editor.imageObjectSelectView.findViewById(ViewIds.popup_library));
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            if (image == images[0]) {
                // Only the square is checked on screen: its blue must show at the canvas centre.
                assertEquals(Color.BLUE, frame().getPixel(at[0] + canvas.getWidth() / 2, at[1] + canvas.getHeight() / 2));
            }
        }
        java.util.Set<String> boxes = new java.util.HashSet<>();
        for (MeasureItem box : objects()) {
            // Each object gives a key of the rounded lengths of its first two points, such as
            // "WxH". The two wide images are the same size, so they must yield one key.
            boxes.add(Math.round(box.points.get(0).getLength()) + "x" + Math.round(box.points.get(1).getLength()));
        }
        assertEquals(3, objects().size());
        assertEquals(2, boxes.size()); // the square's box, and one size for both wide images
    }

    @Test
    public void theEditBarChangesTheSelectedLine() throws Exception {
        newDocument(new File(dir, "Room.mmf"));
        tool("Arrow");
        // The line runs 200 px, from x = 40 to x = 240, at height 100.
        MeasureItem line = span(40, 100, 240, 100);
        // A tap on the line's middle selects it and opens the edit bar with its keypad.
        tapCanvas(140, 100);
        assertTrue(editor.editToolBar.getEditToolVisibility());
        View pad = MeasureActivity.subEditToolBar, tabs = editor.editToolBar;
        // The four keys typed here give the value 12.5 shown in each expected text.
        tap(pad, "1");
        tap(pad, "2");
        tap(pad, "/");
        tap(pad, "5");
        tap(tabs, "Unit");
        // Expected labels for the metric, imperial, Chinese and Japanese systems, in that order.
        // Non-Latin unit names are written as Unicode escapes.
        String[] expected = {"12.5 cm", "12.5 yd", "12.5 \u5e02\u5bf8", "12.5 \u5c3a"};
        int[] systems = {ViewIds.txtMetric, ViewIds.txtImperial, ViewIds.txtChinese, ViewIds.txtJapanese};
        for (int i = 0; i < 4; i++) {
            tap(editor.unitView.findViewById(systems[i]));
            // System i is paired with panel slot 1, 3, 1 and 2 of row 0; for example, the imperial
            // system with slot 3 must show "12.5 yd".
            tapPanel(0, new int[] {1, 3, 1, 2}[i]);
            assertEquals(expected[i], line.getDisplayText());
        }
        tap(tabs, "Color");
        tapPanel(1, 1);
        // Slot 1 of the colour row sets theme 5.
        assertEquals(5, line.getTheme());
        tap(tabs, "Shape");
        // Row 0 slot 2 sets shape 2, row 2 slot 1 sets angle mode 1, and row 2 slot 3 inverts the
        // line.
        tapPanel(0, 2);
        tapPanel(2, 1);
        tapPanel(2, 3);
        assertEquals(2, line.getShape());
        assertEquals(1, line.getAngleMode());
        assertTrue(line.isInverted());
        tap(tabs, "Text");
        ((TextView) editor.prefixSuffixView.findViewById(ViewIds.editPrefix)).setText("W ");
        // The prefix follows the field at once, with no tap needed after setText.
        assertEquals("W ", line.getPrefix());
        tap(tabs, "Tools");
        tapPanel(0, 0); // split in halves
        assertEquals(2, objects().size());
        // Splitting in halves leaves this line at 6.25 in the last unit chosen, the fourth, and
        // adds a second line.
        assertEquals("6.25 \u5c3a", line.getDisplayText());
        tapPanel(1, 3); // a copy to the right
        assertEquals(3, objects().size());
        tap(tabs, "Done");
        assertFalse(editor.editToolBar.getEditToolVisibility());
        // Done leaves something on the undo history.
        assertTrue(History.getInstance().canUndo());
        tap(MeasureActivity.bottomToolBar, "Undo"); // takes back the split and the copy with the edit
        assertEquals(1, objects().size());
        // One undo removes the split and the copy and restores the original 200 px length.
        assertEquals(200, line.points.get(0).getLength(), 0.5f);
    }

    @Test
    public void angleUnitsTextBoxLabelAndFontSizeImageOpacity() throws Exception {
        newDocument(new File(dir, "Room.mmf"));
        tool("Angle");
        MeasureItem angle = span(40, 60, 140, 60);
        tapCanvas(40, 60);
        tap(editor.editToolBar, "Unit");
        // An angle has no unit system chooser; the panel alone picks its unit.
        assertFalse(editor.unitView.isShown());
        // Slot 1 of row 0 sets unit 17 for the angle.
        tapPanel(0, 1);
        assertEquals(17, angle.getUnit());
        // Back closes the edit bar, as the check after the next frame shows.
        editor.onBackPressed();
        frame();
        assertFalse(editor.editToolBar.getEditToolVisibility());

        tool("Text");
        MeasureItem box = span(200, 280, 300, 340);
        tapCanvas(250, 310);
        assertTrue(editor.editTextLabelView.isShown());
        ((TextView) editor.editTextLabelView.findViewById(ViewIds.editText)).setText("Kitchen");
        assertEquals("Kitchen", box.getDigits()[0]);
        tap(editor.editToolBar, "Font");
        assertFalse(editor.editTextLabelView.isShown());
        // The slider at a quarter of its track sets a size ratio of 0.25, within 0.02.
        slide(0.25f);
        assertEquals(0.25f, box.getSizeRatio(), 0.02f);
        editor.onBackPressed();

        tool("Image");
        tap(editor.imageObjectSelectView.findViewById(ViewIds.popup_library));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(new File(dir, "library.png"), Color.BLUE))));
        frame();
        MeasureItem image = objects().get(0);
        tool("Arrow");
        // The picture covers the canvas centre, so a tap there selects it even with the Arrow
        // tool.
        tapCanvas(MeasureActivity.objectsView.getWidth() / 2f, MeasureActivity.objectsView.getHeight() / 2f);
        tap(editor.editToolBar, "Image");
        slide(0.5f);
        assertEquals(0.5f, image.getAlphaRatio(), 0.02f);
    }

    @Test
    public void notesAndValuesAreSavedByDoneAndComeBackWhenReopened() throws Exception {
        // The Documents folder does not exist yet, so saving must create it before writing.
        File document = new File(dir, "Documents/Room.mmf"); // as on a fresh install, no folder yet
        newDocument(document);
        tool("Arrow");
        MeasureItem line = span(40, 100, 240, 100);
        tapCanvas(140, 100);
        // Typing 4 and then 2 gives the line the value 42 before Done.
        tap(MeasureActivity.subEditToolBar, "4");
        tap(MeasureActivity.subEditToolBar, "2");
        tap(editor.editToolBar, "Done");

        View notes = editor.notesView;
        float closed = notes.getY();
        // A tap 5 px below the top of the closed notes panel slides it open, so it must end at y =
        // 0.
        touch(notes, MotionEvent.ACTION_DOWN, new float[] {notes.getWidth() / 2f, 5});
        touch(notes, MotionEvent.ACTION_UP, new float[] {notes.getWidth() / 2f, 5});
        frame();
        // The panel's top must reach 0 within half a pixel.
        assertEquals(0, notes.getY(), 0.5f);
        ((TextView) notes.findViewById(ViewIds.editNotes)).setText("Skirting: oak");
        tap(notes.findViewById(ViewIds.btnClose));
        frame();
        assertEquals(closed, notes.getY(), 0.5f);
        ViewGroup layout = (ViewGroup) notes.getParent(); // the edit bar is over the closed panel again
        // A lower child index draws earlier, so the closed panel lies beneath the edit bar.
        assertTrue(layout.indexOfChild(notes) < layout.indexOfChild(editor.editToolBarLayout));

        // Done on the bottom bar saves, finishes and returns the name and path that were passed
        // in.
        tap(MeasureActivity.bottomToolBar, "Done");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Room", shadowOf(editor).getResultIntent().getStringExtra("keyFileName"));
        assertEquals(document.getPath(), shadowOf(editor).getResultIntent().getStringExtra("keyFilePath"));

        // Reopens the same file with no photo, so everything must come from the saved document.
        open("actionOpenFile", document, null);
        Bitmap screen = frame();
        View canvas = MeasureActivity.objectsView;
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        // A point 5 px in from the canvas's left edge, at mid height, is still red, so the photo
        // was restored.
        assertEquals(Color.RED, screen.getPixel(at[0] + 5, at[1] + canvas.getHeight() / 2));
        MeasureItem reopened = objects().get(0);
        assertEquals(line.getDisplayText(), reopened.getDisplayText());
        assertEquals(line.points.get(0).getStartX(), reopened.points.get(0).getStartX(), 0.5f);
        assertEquals(line.points.get(0).getEndY(), reopened.points.get(0).getEndY(), 0.5f);
        // The notes come back as the second object, a TextItem holding the typed text.
        assertEquals("Skirting: oak", objects().get(1).getLabel());
        assertTrue(objects().get(1) instanceof TextItem);

        // an opened document starts with no tool: holding an object opens the padlock
        touch(canvas, MotionEvent.ACTION_DOWN, new float[] {140, 100});
        // Four frames hold the finger down for 1.6 s of looper time without lifting it.
        for (int i = 0; i < 4; i++) {
            frame();
        }
        // After the hold, the Arrow tool is selected and its name shows on the bottom bar.
        assertSame(MeasureActivity.subBottomToolBar.arrowTool, MeasureActivity.subBottomToolBar.getSelectedArrow());
        assertNotNull(find(MeasureActivity.bottomToolBar, "Arrow"));
    }

    @Test
    public void aFailedSaveWarnsBeforeLeaving() throws Exception {
        // photo.png is already a file, so no folder of that name can be made and the save must
        // fail.
        File document = new File(dir, "photo.png/Room.mmf"); // the photo, a file, takes the folder's name
        newDocument(document);
        // Back tries to save; on failure the editor stays open behind a warning dialog.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        // Only the dialog's OK lets the editor finish, and no document file exists afterwards.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnOk).performClick();
        assertTrue(editor.isFinishing());
        assertFalse(document.exists());
    }

    @Test
    public void eraseAsksFirstAndUndoBringsTheObjectBack() throws Exception {
        newDocument(new File(dir, "Room.mmf"));
        tool("Arrow");
        MeasureItem line = span(40, 100, 240, 100);
        tool("Erase");
        // The first tap with Erase only asks for confirmation; the object stays until Delete is
        // pressed.
        tapCanvas(140, 100);
        assertEquals(1, objects().size());
        // Delete empties the list.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnDelete).performClick();
        assertTrue(objects().isEmpty());
        tap(MeasureActivity.bottomToolBar, "Undo");
        // Undo brings back the same instance, not a copy.
        assertSame(line, objects().get(0));
    }

    @Test
    public void loupesAndSnapFollowTheirSwitches() throws Exception {
        newDocument(new File(dir, "Room.mmf"));
        tool("Arrow");
        MeasureItem a = span(40, 100, 200, 100);
        MeasureItem b = span(40, 250, 200, 250);
        View canvas = MeasureActivity.objectsView, loupe = editor.magnifierLayout.getChildAt(0);
        // The finger takes b's end at (200, 250) and drags it to (205, 105), 5 px from a's end at
        // (200, 100).
        touch(canvas, MotionEvent.ACTION_DOWN, new float[] {200, 250});
        touch(canvas, MotionEvent.ACTION_MOVE, new float[] {205, 105});
        // The first loupe shows while the drag moves.
        assertEquals(View.VISIBLE, loupe.getVisibility());
        touch(canvas, MotionEvent.ACTION_UP, new float[] {205, 105});
        // With snap on, b's end lands exactly on a's end, with no tolerance.
        assertEquals(a.points.get(0).getEndX(), b.points.get(0).getEndX(), 0f);
        assertEquals(a.points.get(0).getEndY(), b.points.get(0).getEndY(), 0f);
        assertEquals(View.GONE, loupe.getVisibility());

        // Each View menu entry switches one feature, so after these taps loupes and snap are both
        // off.
        tap(MeasureActivity.bottomToolBar, "View");
        tap(MeasureActivity.subBottomToolBar, "Loupes");
        tap(MeasureActivity.bottomToolBar, "View");
        tap(MeasureActivity.subBottomToolBar, "Snap");
        // b's start is dragged from (40, 250) to (60, 105), 20 px from a's start at (40, 100).
        touch(canvas, MotionEvent.ACTION_DOWN, new float[] {40, 250});
        touch(canvas, MotionEvent.ACTION_MOVE, new float[] {60, 105});
        assertEquals(View.GONE, loupe.getVisibility());
        touch(canvas, MotionEvent.ACTION_UP, new float[] {60, 105});
        // With snap off, the start stays where the finger let go.
        assertEquals(60, b.points.get(0).getStartX(), 0.5f);
    }

    @Test
    public void shareOpensThePaywallWhileUnpaidAndSharesOncePaid() throws Exception {
        File document = new File(dir, "Room.mmf");
        newDocument(document);
        tool("Arrow");
        span(40, 100, 240, 100);
        // While unpaid, sharing starts an activity whose class name begins with Purchase instead
        // of sharing.
        share(si.evlarix.filemanager.ViewIds.popup_shareAs0);
        assertTrue(started().getComponent().getClassName().startsWith("si.evlarix.mymeasuresfree.activities.Purchase"));

        // Saving this token counts as paid for the rest of the test.
        PurchasePrefs.saveToken(editor, "unlock_all");
        // FileProvider keeps the folders of the first test that used it; each test has new ones
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is a static map, so it is read from null after being made accessible.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        share(si.evlarix.filemanager.ViewIds.popup_shareAs0);
        // The shared .mmf is read back with ImageLoader and must hold the one line spanned above.
        ImageLoader shared = new ImageLoader(editor, sharedFile().getPath());
        assertTrue(shared.load());
        List<MeasureItem> items = new java.util.ArrayList<>();
        shared.readMeasureItems(items);
        assertEquals(1, items.size());

        // The second share option writes a JPEG instead of the document.
        share(si.evlarix.filemanager.ViewIds.popup_shareAs1);
        assertTrue(sharedFile().getName().endsWith(".jpg"));

        // Saving to the gallery needs both storage permissions.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        share(si.evlarix.filemanager.ViewIds.popup_GalleryBtn);
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "My Measures");
        // The picture is written by a background thread, so the folder is polled up to 3000 times
        // at 10 ms, about 30 s.
        for (int i = 0; i < 3000 && (pictures.list() == null || pictures.list().length == 0); i++) {
            Thread.sleep(10);
        }
        assertTrue(pictures.list()[0].startsWith("Room"));
    }

    private void share(int option) {
        tap(MeasureActivity.bottomToolBar, "Share");
        // The share options live in a PopupWindow, found through the application shadow's latest
        // popup.
        shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        frame();
    }

    /** The started activity, once a share thread has started it. */
    private Intent started() throws InterruptedException {
        // Polls up to 3000 times, 10 ms apart, running the main looper each time, because the
        // share thread posts the start.
        for (int i = 0; i < 3000 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(editor).getNextStartedActivity();
    }

    private File sharedFile() throws InterruptedException {
        Intent chooser = started();
        // The chooser wraps the send Intent in EXTRA_INTENT, and the stream list's first URI is
        // the shared file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The first path segment is replaced by the external files folder; a URI path
        // "/x/Room.mmf" becomes that folder plus "/Room.mmf".
        return new File(uri.getPath().replaceFirst("^/[^/]+", editor.getExternalFilesDir(null).getPath()));
    }

    /** Puts the slider's thumb at the given share of its track. */
    private void slide(float share) {
        View bar = editor.fontSizeView.findViewById(ViewIds.horizontalSeekBar);
        // The track is taken as inset 50 px on each side; with a width of 500, a share of 0.25
        // gives x = 50 + 0.25 × 400 = 150.
        float x = 50 + share * (bar.getWidth() - 100);
        touch(bar, MotionEvent.ACTION_DOWN, new float[] {x, bar.getHeight() / 2f});
        touch(bar, MotionEvent.ACTION_UP, new float[] {x, bar.getHeight() / 2f});
        frame();
    }
}

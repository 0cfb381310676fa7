/*
 * Runs the document manager screen under Robolectric with native graphics, against folders and
 * documents created through the FileSystemApp model before the screen starts. Before each test the
 * root path is set and a new model created, and after each test the activity is torn down, the
 * model reset and FileProvider's cache cleared. Most tests add items with doc and addFolder, then
 * call start, which builds the activity and drains the screens it opens on its own. Because the
 * app works on its own threads, idle keeps the main looper running while they do. started, sent
 * and lockScreen read what the screen launched from the activity shadow.
 */
package si.evlarix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.crop.MeasureLine;
import app.utils.FileSaver;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.GridLayout;
import si.evlarix.filemanager.model.ItemColor;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.model.Settings;
import si.evlarix.filemanager.views.FileItemView;
import si.evlarix.filemanager.views.ListPageFragment;
import si.evlarix.mymeasuresfree.FileManagerFree;
import si.evlarix.mymeasuresfree.MyMeasuresActivityFree;
import si.evlarix.mymeasuresfree.activities.PurchaseSubscriptionActivity;
import si.evlarix.mymeasuresfree.activities.SettingsActivity;
import si.evlarix.mymeasurescommon.activities.HelpPDFActivity;
import si.evlarix.filemanager.acitivities.FMLockActivity;
import si.evlarix.filemanager.acitivities.TutorialVideoActivity;

/** The file manager's jobs, run on its screen with documents and folders made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileManagerJobsTest {
    /**
     * Kept so that start and close can pause, stop and destroy the activity, and so that a test
     * can deliver a new Intent.
     */
    ActivityController<FileManagerFree> controller;
    /**
     * Null until a test builds the screen; doc uses it as the line's context once it is set.
     */
    FileManagerFree a;
    /**
     * start reloads it from getInstance after building the screen, so the test and the screen work
     * on the same model.
     */
    FileSystemApp fs;

    @Before public void documents() {
        // The root is set before the model is created, so every document path falls under the
        // app's files folder.
        Settings.setRootPath(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath());
        fs = FileSystemApp.createInstance(RuntimeEnvironment.getApplication(), null);
    }

    @After public void close() {
        // Only a live activity is torn down, so tests that never start the screen, or already
        // destroyed it, pass through.
        if (a != null && !a.isDestroyed()) controller.pause().stop().destroy();
        // Clears the model so the next test's documents start from nothing.
        fs.reset();
        // FileProvider keeps the folders of the first app it served; each test has its own.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A document as the editor saves it: a red photo with a measure line across its middle. */
    FileItem doc(String name, int folder) {
        // Registers the document in the given folder; 0 is the top level, which the tests list
        // with listItems(0).
        FileItem f = fs.addFile(name, ItemColor.CLEAR, new Date(), fs.createThumbnailName(new Date()), "", 115, folder, 0, null);
        // The parent folder is created first because FileSaver writes to the full path.
        new java.io.File(f.getFullPath()).getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // A horizontal line at y = 150, across the middle of the 400 by 300 photo.
        MeasureLine line = new MeasureLine(0, 150, 400, 150);
        line.setContext(a != null ? a : RuntimeEnvironment.getApplication());
        line.scaleDimensions();
        // Draws onto a mutable copy, so the bitmap handed to trySave stays plain red and the line
        // goes in as an item.
        line.drawOn(new Canvas(photo.copy(Bitmap.Config.ARGB_8888, true)), 400, 300, 400, 300);
        // The test fails here if the document cannot be written.
        assertTrue(new FileSaver(null, f.getFullPath()).trySave(photo, List.of(line), true));
        return f;
    }

    /** The last activity this screen started of the given class, if any. */
    Intent started(Class<?> screen) {
        Intent found = null;
        // Drains every pending started activity and keeps the last one of the matching class. The
        // others are dropped, so a second call finds nothing unless new ones start.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found = i;
        }
        return found;
    }

    void start() {
        // The previous screen is destroyed first, so only one is live at a time.
        if (controller != null) { controller.pause().stop().destroy(); }
        controller = Robolectric.buildActivity(FileManagerFree.class).setup();
        a = controller.get();
        idle();
        // The screen may create its own model, so the test picks up the current instance.
        fs = FileSystemApp.getInstance();
        // The screens a fresh start opens on its own (newsletter, paywall) are left out.
        while (shadowOf(a).getNextStartedActivity() != null) ;
    }

    /** Runs the main looper 4 s on, and on while a thread the app started (thumbnails, copies, imports) still works, for up to 30 s. */
    static void idle() {
        // The deadline is 30 s of wall time from now.
        long end = System.currentTimeMillis() + 30_000;
        // The first 8 rounds always run, advancing the looper 4 s; further rounds run only while
        // working() holds and the deadline has not passed. The 20 ms sleep gives background
        // threads real time to progress.
        for (int i = 0; i < 8 || (working() && System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** A thread the app started is alive or an import task runs; else whether the looper has work due. */
    static boolean working() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // && binds tighter than ||, so any thread named "Thread-…" counts in any state, while
            // an "AsyncTask…" thread counts only while RUNNABLE.
            if (t.getName().startsWith("Thread-") || t.getName().startsWith("AsyncTask") && t.getState() == Thread.State.RUNNABLE) return true;
        }
        // With no such thread, work is pending only if the looper has messages due.
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        // Names follow the display order of the current file page's item views.
        for (FileItemView v : a.fileAdapter.getFragment(a.filePager.getCurrentItem()).getItemViews()) names.add(v.getFMFilesystemElement().getName());
        return names;
    }

    FileItemView tile(String name) {
        // Throws AssertionError when the name is not on the current page.
        for (FileItemView v : a.fileAdapter.getFragment(a.filePager.getCurrentItem()).getItemViews()) if (v.getFMFilesystemElement().getName().equals(name)) return v;
        throw new AssertionError(name + " not on the page");
    }

    /**
     * Finds the view with the given id in the latest PopupWindow the application shadow recorded.
     */
    View popup(int id) { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id); }

    /**
     * Opens the top-bar menu, clicks one option and waits for the result.
     */
    void menu(int id) { a.findViewById(ViewIds.topbar_menuBtn).performClick(); popup(id).performClick(); idle(); }

    /**
     * The dialog's negative button is the one that goes ahead; the checks after the duplicate and
     * delete calls show the action taking place.
     */
    void confirm(int button) {
        a.findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void mainScreenListsPagesThumbnailsDotsFolderBarAndListView() {
        // One folder and four documents make 5 items.
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        for (int i = 0; i < 4; i++) doc("Room " + i, 0);
        start();
        // The 5 items are split between the current page and page 2.
        assertEquals(5, names().size() + a.fileAdapter.getFragment(2).getItemViews().size());
        // Three dots, one for each page.
        assertEquals(3, a.pagerDots.getChildCount());
        // The thumbnail shows the photo with its measure line drawn, and its corner curled away.
        Bitmap thumb = ((BitmapDrawable) ((ImageView) tile("Room 3").findViewById(ViewIds.file_thumbnail)).getDrawable()).getBitmap();
        // At a quarter of the height the photo is still red, at the middle the line is drawn, and
        // 2 px in from the bottom-right corner the thumbnail is fully transparent.
        assertEquals(Color.RED, thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 4));
        assertTrue(thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2) != Color.RED);
        assertEquals(0, Color.alpha(thumb.getPixel(thumb.getWidth() - 2, thumb.getHeight() - 2)));
        // The folder bar's first item has an empty name.
        assertEquals("", a.folderAdapter.getFragment(0).getItemViews().get(0).getFMFilesystemElement().getName());
        // The folder bar holds four slots across the screen width.
        assertEquals(GridLayout.getInstance().getAvailableWidth() / 4, GridLayout.getInstance().getFolderCellWidth());

        // After switching to list view, page 1 holds a ListView with all 5 items.
        menu(ViewIds.menu_option_list_view);
        ListPageFragment list = (ListPageFragment) a.fileAdapter.getFragment(1);
        assertEquals(5, ((ListView) list.getView().findViewById(si.evlarix.mymeasurescommon.ViewIds.file_list_view)).getAdapter().getCount());
        // Each row shows its document's thumbnail.
        ImageView row = ((ListView) list.getView().findViewById(si.evlarix.mymeasurescommon.ViewIds.file_list_view)).getChildAt(0).findViewById(ViewIds.file_thumbnail);
        // The row's thumbnail is laid out with a non-zero width and has a drawable.
        assertTrue(row.getWidth() > 0 && row.getDrawable() != null);
        // After a restart the screen is still in list view with all 5 rows.
        start();
        list = (ListPageFragment) a.fileAdapter.getFragment(1);
        assertEquals(5, ((ListView) list.getView().findViewById(si.evlarix.mymeasurescommon.ViewIds.file_list_view)).getAdapter().getCount());
    }

    @Test
    public void tappingAFolderRowInTheListLeavesNoSnapshotOverTheList() {
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        start();
        menu(ViewIds.menu_option_list_view);
        android.view.ViewGroup page = (android.view.ViewGroup) a.fileAdapter.getFragment(1).getView();
        ListView rows = page.findViewById(si.evlarix.mymeasurescommon.ViewIds.file_list_view);
        // The one folder gives the only row.
        assertEquals(1, rows.getChildCount());
        // Tapping the row must open the folder.
        rows.getChildAt(0).performClick();
        idle();
        assertEquals(plans.getIndex(), a.getActiveFolderKey());
        // The flip snapshots laid over the tapped row are gone once their animation ends.
        assertEquals(1, page.getChildCount());
    }

    @Test
    public void opensFoldersAndDocumentsAndBackGoesToTheParent() {
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        SecureItem attic = fs.addFolder("Attic", ItemColor.CLEAR, "", "", 0, plans.getIndex());
        doc("Kitchen", 0);
        doc("Beam", attic.getIndex());
        SecureItem empty = fs.addFolder("Empty", ItemColor.CLEAR, "", "", 0, attic.getIndex());
        SecureItem deep = fs.addFolder("Deep", ItemColor.CLEAR, "", "", 0, empty.getIndex());
        start();
        tile(plans.getName()).performClick();
        idle();
        // The folder's name stands in full between the left and the right buttons.
        android.widget.TextView title = a.findViewById(ViewIds.topbar_title);
        assertEquals(plans.getName(), title.getText().toString());
        // No characters are ellipsized, and the title lies between the view-mode button and the
        // basket's parent.
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        assertTrue(title.getLeft() >= a.findViewById(ViewIds.topbar_viewmode).getRight() && title.getRight() <= ((View) a.findViewById(ViewIds.topbar_basket).getParent()).getLeft());
        tile(attic.getName()).performClick();
        idle();
        assertEquals(attic.getIndex(), a.getActiveFolderKey());
        // Inside Attic, the folder bar shows three items.
        assertEquals(3, a.folderAdapter.getFragment(0).getItemViews().size());
        tile("Beam").performClick();
        // Tapping a document starts the editor on that document's .mmf file.
        assertTrue(started(MyMeasuresActivityFree.class).getData().getPath().endsWith("/Beam.mmf"));
        tile(empty.getName()).performClick();
        idle();
        tile(deep.getName()).performClick();
        idle();
        // Home, Plans, Attic and Empty fill the first page of the folder bar; Deep opens the second.
        assertEquals(1, a.folderPager.getCurrentItem());
        // Deep is the first item on the folder bar's second page.
        assertEquals(deep.getName(), a.folderAdapter.getFragment(1).getItemViews().get(0).getFMFilesystemElement().getName());
        // Three backs go from Deep to Empty, to Attic, to Plans.
        a.onBackPressed();
        idle();
        a.onBackPressed();
        idle();
        a.onBackPressed();
        idle();
        assertEquals(plans.getIndex(), a.getActiveFolderKey());
        a.onBackPressed();
        idle();
        // Back at the top level, Kitchen is listed before Plans.
        assertEquals(List.of("Kitchen", plans.getName()), names());
    }

    @Test
    public void addsAFolderAndOpensTheIntroductionFromTheAddPopup() {
        for (int i = 0; i < 4; i++) doc("Room " + i, 0);
        start();
        a.findViewById(ViewIds.topbar_add).performClick();
        popup(ViewIds.linearLayoutIntroductionTo).performClick();
        Intent intro = shadowOf(a).getNextStartedActivity();
        // The introduction entry starts the tutorial screen.
        assertEquals(TutorialVideoActivity.class.getName(), intro.getComponent().getClassName());
        // Builds the tutorial screen from that Intent and runs it through its lifecycle.
        Robolectric.buildActivity(TutorialVideoActivity.class, intro).setup().pause().stop().destroy();
        a.findViewById(ViewIds.topbar_add).performClick();
        popup(ViewIds.add_folder_button).performClick();
        idle();
        // The new folder comes first in the model and on the page.
        assertTrue(fs.listItems(0).get(0) instanceof SecureItem);
        assertEquals(fs.listItems(0).get(0).getName(), names().get(0));
        // Only a real clash numbers a folder's name.
        assertEquals("Default", names().get(0));
        // Adding a second folder of the same name numbers it " 1".
        assertEquals("Default 1", fs.addFolder("Default", ItemColor.CLEAR, "", "", 0, 0).getName());
        // The fifth item opens a second page.
        assertEquals(3, a.fileAdapter.getCount());
    }

    @Test
    public void addsDocumentsFromTheGalleryAndTheCameraUntilTheFreeLimit() throws Exception {
        // The camera feature is turned on and a resolver entry added, so the capture Intent
        // resolves to an app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // An empty file stands for the picture chosen in the gallery.
        photo.createNewFile();
        for (int i = 0; i < 4; i++) doc("Room " + i, 0);
        start();

        a.findViewById(ViewIds.topbar_add).performClick();
        popup(ViewIds.add_document_button).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The editor is started with the picked file's path.
        assertEquals(photo.getPath(), started(MyMeasuresActivityFree.class).getStringExtra("keyFilePath"));

        a.findViewById(ViewIds.topbar_add).performClick();
        popup(ViewIds.take_photo_button).performClick();
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera answers with no data; the editor then gets a new-file action and a path
        // ending in temp/tempFile.jpg.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        Intent editor = started(MyMeasuresActivityFree.class);
        assertEquals("actionNewFile", editor.getAction());
        assertTrue(editor.getStringExtra("keyFilePath").endsWith("temp/tempFile.jpg"));

        // The fifth document is the last one the free version holds: adding opens the paywall.
        doc("Room 4", 0);
        a.findViewById(ViewIds.topbar_add).performClick();
        popup(ViewIds.add_document_button).performClick();
        idle();
        // Only the paywall starts; nothing else is pending after it.
        assertEquals(PurchaseSubscriptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void renamesInTheOverlayWithAColourLabel() {
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        doc("Kitchen", 0);
        start();
        for (String name : new String[]{"Kitchen", plans.getName()}) {
            // Documents rename through file_title_wrapper and folders through
            // folder_title_wrapper; the overlay appears once the keyboard opens.
            tile(name).findViewById(name.equals("Kitchen") ? ViewIds.file_title_wrapper : ViewIds.folder_title_wrapper).performClick();
            keyboard(true);
            assertEquals(View.VISIBLE, a.findViewById(ViewIds.rename_views).getVisibility());
            ((EditText) a.findViewById(ViewIds.rename_field)).setText(name + " new");
            // The colour is chosen by its tag, "GREEN".
            a.findViewById(ViewIds.colors_list).findViewWithTag("GREEN").performClick();
            a.findViewById(ViewIds.topbar_doneRenameButttn).performClick();
            keyboard(false);
        }
        assertEquals(List.of("Kitchen new", "Plans new"), names());
        // Every top-level item now has the green label.
        for (BaseItem item : FileSystemApp.getInstance().listItems(0)) assertEquals(ItemColor.GREEN, item.getColor());
    }

    /** The soft keyboard opening or closing shrinks or restores the visible window. */
    void keyboard(boolean open) {
        // The display is 270 px tall with the keyboard and 470 px without; requestLayout makes the
        // main view measure again.
        shadowOf(a.getWindowManager().getDefaultDisplay()).setHeight(open ? 270 : 470);
        a.mainView.requestLayout();
        idle();
    }

    @Test
    public void renameTutorialShowsForTheFirstNewDocumentOnly() throws Exception {
        start();
        View tutorial = a.findViewById(ViewIds.tutorialRename);
        for (String name : new String[]{"First", "Second"}) {
            // The .mmf file is made on disk under the documents path before createFile registers
            // it.
            new java.io.File(si.evlarix.filemanager.ui.FileUtils.getDocumentsPath()).mkdirs();
            new java.io.File(si.evlarix.filemanager.ui.FileUtils.getDocumentsPath(), name + ".mmf").createNewFile();
            a.createFile(name, false, "Documents/" + name + ".mmf");
            idle();
            // The tutorial shows after "First" and stays hidden after "Second".
            assertEquals(name.equals("First") ? View.VISIBLE : View.GONE, tutorial.getVisibility());
            tutorial.performClick();
            idle();
        }
    }

    @Test
    public void deletesAndDuplicatesAfterConfirmingAndDragsIntoAFolder() {
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        doc("Kitchen", 0);
        doc("Hall", 0);
        doc("Attic", 0);
        start();
        // Edit mode makes a tap select a tile instead of opening it.
        menu(ViewIds.menu_edit_settings);
        tile("Kitchen").performClick();
        confirm(ViewIds.topbar_duplicate);
        // Duplicating names the copy with " copy".
        assertTrue(names().contains("Kitchen copy"));
        // Five items again take 3 pages.
        assertEquals(3, a.fileAdapter.getCount());
        menu(ViewIds.menu_edit_settings);
        tile("Kitchen copy").performClick();
        confirm(ViewIds.topbar_trash);
        assertFalse(names().contains("Kitchen copy"));

        FileItemView hall = tile("Hall");
        // Both centres are in window coordinates, because the touches go to the main view.
        float[] from = centre(hall), to = centre(tile(plans.getName()));
        touch(MotionEvent.ACTION_DOWN, from);
        // After the finger goes down, a long click starts the drag.
        hall.performLongClick();
        idle();
        // The drag moves to 5 px short of the folder's centre, then onto it.
        touch(MotionEvent.ACTION_MOVE, new float[]{to[0] - 5, to[1]});
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        idle();
        // Hall has left the top level and is the first item in Plans.
        assertEquals(List.of("Attic", "Kitchen", plans.getName()), names());
        assertEquals("Hall", FileSystemApp.getInstance().listItems(plans.getIndex()).get(0).getName());
    }

    float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    void touch(int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the given point, with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        a.mainView.dispatchTouchEvent(event);
        // The event is returned to the pool after dispatch.
        event.recycle();
    }

    @Test
    public void sortsByCustomNameAndDateBothWaysAndKeepsTheOrder() {
        doc("Beta", 0);
        doc("Alpha", 0);
        doc("Gamma", 0);
        start();
        // Kept to check that the custom order comes back.
        List<String> custom = names();
        String[][] expected = {{"Alpha", "Beta", "Gamma"}, {"Gamma", "Beta", "Alpha"}};
        // The first press of the name sort orders upward; the second reverses it.
        for (String[] order : expected) {
            menu(ViewIds.menu_option_sort);
            popup(ViewIds.menu_option_sort_name).performClick();
            idle();
            assertEquals(List.of(order), names());
        }
        // Two presses of the date sort leave the order descending.
        popup(ViewIds.menu_option_sort_date).performClick();
        idle();
        popup(ViewIds.menu_option_sort_date).performClick();
        idle();
        assertEquals(si.evlarix.filemanager.sorting.SortOrder.DATE_DESC, FileSystemApp.getInstance().getSortOrder());
        // The sort order survives a restart.
        start();
        assertEquals(si.evlarix.filemanager.sorting.SortOrder.DATE_DESC, FileSystemApp.getInstance().getSortOrder());
        menu(ViewIds.menu_option_sort);
        popup(ViewIds.menu_option_sort_custom).performClick();
        idle();
        // The custom sort brings back the order seen before any sorting.
        assertEquals(custom, names());
    }

    @Test
    public void searchesByNameAndOpensAResult() {
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        doc("Kitchen", 0);
        doc("Kitchen door", plans.getIndex());
        start();
        // Page 0 holds the search field.
        a.filePager.setCurrentItem(0);
        idle();
        ((SearchView) a.findViewById(ViewIds.searchView)).setQuery("door", false);
        idle();
        ListView results = a.findViewById(si.evlarix.mymeasurescommon.ViewIds.search_box);
        // Only the nested "Kitchen door" contains "door".
        assertEquals(1, results.getAdapter().getCount());
        shadowOf(results).performItemClick(0);
        // A document result opens the editor on that file.
        assertTrue(started(MyMeasuresActivityFree.class).getData().getPath().endsWith("/Kitchen door.mmf"));
        ((SearchView) a.findViewById(ViewIds.searchView)).setQuery("Plans", false);
        idle();
        // A folder result opens the folder.
        shadowOf(results).performItemClick(0);
        idle();
        assertEquals(plans.getIndex(), a.getActiveFolderKey());
    }

    @Test
    public void locksAFolderWithACodeAndOpensItOnlyWithThatCode() {
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        doc("Inside", plans.getIndex());
        start();
        tile(plans.getName()).findViewById(ViewIds.folder_title_wrapper).performClick();
        keyboard(true);
        // The lock icon in the rename overlay starts the lock screen, where the code is entered
        // twice.
        a.findViewById(ViewIds.lock_icon).performClick();
        lockScreen("1234", "1234");
        keyboard(false);
        tile(plans.getName()).performClick();
        idle();
        // A locked folder does not open; the top level stays active and the lock screen starts.
        assertEquals(0, a.getActiveFolderKey());
        FMLockActivity unlock = lockScreen("1111");
        // A wrong code shows the error and keeps the lock screen open.
        assertEquals(View.VISIBLE, unlock.findViewById(ViewIds.text_error).getVisibility());
        assertFalse(unlock.isFinishing());
        lockScreen(unlock, "1234");
        assertEquals(plans.getIndex(), a.getActiveFolderKey());
        assertEquals(List.of("Inside"), names());
    }

    /** Opens the lock screen this screen started, types the codes and hands its result back. */
    FMLockActivity lockScreen(String... codes) {
        // Peeked, not taken, so lockScreen can still consume the pending start when the lock
        // screen finishes.
        Intent intent = shadowOf(a).peekNextStartedActivityForResult().intent;
        return lockScreen(Robolectric.buildActivity(FMLockActivity.class, intent).setup().get(), codes);
    }

    FMLockActivity lockScreen(FMLockActivity lock, String... codes) {
        // Each digit key is found by a tag equal to the digit.
        for (String code : codes) for (char digit : code.toCharArray()) lock.getWindow().getDecorView().findViewWithTag(String.valueOf(digit)).performClick();
        // Only a finished lock screen has its result handed back, and that takes the pending
        // start-for-result.
        if (lock.isFinishing()) {
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
            idle();
        }
        return lock;
    }

    @Test
    public void sharesTheSelectionOncePaidAndOpensThePaywallBefore() throws Exception {
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        doc("Inside", plans.getIndex());
        doc("Kitchen", 0);
        start();
        // While unpaid, sharing starts a Purchase screen.
        share("Kitchen", ViewIds.popup_mailBtn, ViewIds.popup_shareAs0);
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().startsWith("si.evlarix.mymeasuresfree.activities.Purchase"));

        si.evlarix.mymeasuresfree.purchase2.PurchasePrefs.saveToken(a, "unlock_all");
        share("Kitchen", ViewIds.popup_mailBtn, ViewIds.popup_shareAs0);
        // Once paid, the first option sends the .mmf document.
        assertTrue(sent().getPath().endsWith("/Kitchen.mmf"));
        share("Kitchen", ViewIds.popup_mailBtn, ViewIds.popup_shareAs1);
        assertTrue(sent().getPath().endsWith("/Kitchen.jpg"));
        share("Kitchen", ViewIds.open_in_text);
        Intent view = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Open-in sends a VIEW Intent of type application/octet-stream with a read grant on the
        // URI.
        assertEquals("application/octet-stream", view.getType());
        assertTrue(view.getData().getPath().endsWith("/Kitchen.mmf") && (view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Sharing a folder asks first; the positive button sends it as one .zip.
        share(plans.getName(), ViewIds.popup_mailBtn, ViewIds.popup_shareAs0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(sent().getPath().endsWith(".zip"));

        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share("Kitchen", ViewIds.popup_GalleryBtn);
        java.io.File pictures = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "My Measures");
        // The gallery export writes Kitchen.jpg to the pictures subfolder.
        assertEquals("Kitchen.jpg", pictures.list()[0]);

        // checks Mend BackupWaitRunnable.java: an export that ends before the backup thread waits
        // left that thread waiting, and the progress dialog open, for good
        share("Kitchen");
        // The listener's item list is read through reflection; its monitor is held while the
        // export starts, and the loop runs up to 100 rounds of 500 ms until a second picture
        // appears.
        List<?> selection = ((SelectionActionListener) ReflectionHelpers.getField(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), "listener")).items;
        synchronized (selection) {
            popup(ViewIds.popup_GalleryBtn).performClick();
            for (int i = 0; i < 100 && pictures.list().length < 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
            }
        }
        idle();
        // Both exports finished, and the progress dialog is closed.
        assertEquals(2, pictures.list().length);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Turns on edit mode, selects the item, opens share and clicks each given popup button in
     * order.
     */
    void share(String name, int... buttons) {
        menu(ViewIds.menu_edit_settings);
        tile(name).performClick();
        a.findViewById(ViewIds.topbar_share).performClick();
        for (int button : buttons) popup(button).performClick();
        idle();
    }

    /** The document the share chooser got from the background copy. */
    Uri sent() {
        idle();
        // Takes the first stream of the send Intent wrapped in the chooser.
        return shadowOf(a).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
    }

    @Test
    public void importsADocumentOpenedFromAnotherAppUnderAFreeName() throws Exception {
        FileItem room = doc("Room", 0);
        java.io.File outside = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "Room.mmf");
        // A copy of Room.mmf outside the documents folder is opened with a VIEW Intent.
        java.nio.file.Files.copy(new java.io.File(room.getFullPath()).toPath(), outside.toPath());
        controller = Robolectric.buildActivity(FileManagerFree.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(outside))).setup();
        a = controller.get();
        idle();
        // The import takes the free name "Room 1" and is listed first.
        assertEquals(List.of("Room 1", "Room"), names());

        ProviderInfo provider = new ProviderInfo();
        provider.authority = a.getPackageName() + ".fileprovider";
        provider.grantUriPermissions = true;
        // The provider is registered under the package name plus ".fileprovider", so getUriForFile
        // can build a content URI.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(a, provider.authority, new java.io.File(room.getFullPath()))));
        // The new Intent is handled on resume, giving the next free name, "Room 2".
        controller.pause().resume();
        idle();
        assertEquals(List.of("Room 2", "Room 1", "Room"), names());
    }

    @Test
    public void menuOpensHelpAndSettingsAndTheBasketThePaywallWhileUnpaid() {
        start();
        menu(ViewIds.menu_option_help);
        assertEquals(HelpPDFActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        menu(ViewIds.menu_option_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        View basket = a.findViewById(ViewIds.topbar_basket);
        // The basket shows while unpaid and opens a Purchase screen.
        assertEquals(View.VISIBLE, basket.getVisibility());
        basket.performClick();
        idle();
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().startsWith("si.evlarix.mymeasuresfree.activities.Purchase"));
        si.evlarix.mymeasuresfree.purchase2.PurchasePrefs.saveToken(a, "unlock_all");
        // After the token is saved, a resume hides the basket.
        controller.pause().resume();
        assertEquals(View.GONE, basket.getVisibility());
    }
}

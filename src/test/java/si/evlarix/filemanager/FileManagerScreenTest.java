package si.evlarix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.ItemColor;
import si.evlarix.filemanager.model.Settings2;
import si.evlarix.filemanager.views.FMFileView;
import si.evlarix.filemanager.views.FilePageFragment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FileManagerScreenTest {
    ActivityController<TestFileManagerActivity> controller;

    TestFileManagerActivity start() {
        controller = Robolectric.buildActivity(TestFileManagerActivity.class).setup();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); }
        return controller.get();
    }

    static si.evlarix.filemanager.model.FileItem doc(FileSystemApp fs, String name, int folder) {
        si.evlarix.filemanager.model.FileItem f = fs.addFile(name, ItemColor.CLEAR, new Date(), fs.createThumbnailName(new Date()), "", 115, folder, 0, null);
        try { java.io.File d = new java.io.File(f.getFullPath()); d.getParentFile().mkdirs(); d.createNewFile(); } catch (java.io.IOException e) { throw new RuntimeException(e); }
        return f;
    }

    static void shot(android.app.Activity a, String path) {
        View d = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(d.getWidth(), d.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        d.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(path)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); } catch (Exception e) { throw new RuntimeException(e); }
    }

    @After public void tearDown() { if (controller != null) controller.pause().stop().destroy(); }

    @Test
    public void listsDocuments() {
        Settings2.setRootPath(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath());
        FileSystemApp fs = FileSystemApp.createInstance(RuntimeEnvironment.getApplication(), null);
        fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        doc(fs, "Kitchen", 0);
        TestFileManagerActivity a = start();
        FilePageFragment page = (FilePageFragment) a.fileAdapter.getFragment(1);
        si.evlarix.filemanager.model.GridLayout g = si.evlarix.filemanager.model.GridLayout.getInstance();
        System.out.println("DBG grid files=" + g.getFileCount() + " folders=" + g.getFolderCount() + " fw=" + g.getFileCellWidth() + " fh=" + g.getFileCellHeight() + " avail=" + g.getAvailableWidth() + " h=" + g.getHeight() + " off=" + g.getFileOffset()+ " fah=" + g.getFileAreaHeight());
        System.out.println("DBG elements=" + page.getElements() + " views=" + page.getItemViews() + " frags=" + a.fileAdapter.getFragments() + " count=" + a.fileAdapter.getCount());
        shot(a, "/tmp/fm1.png");
        for (View v : page.getItemViews()) System.out.println("DBG view " + v + " " + v.getX() + "," + v.getY() + " " + v.getWidth() + "x" + v.getHeight());
        assertEquals(2, page.getItemViews().size());
    }
}

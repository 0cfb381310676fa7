/*
 * Drives FileSystemApp through adding, renaming, moving, sorting, counting and removing documents
 * and folders. It checks both the names listed for a folder and the files left on disk. doc() adds
 * a document record and also creates an empty file at that record's path, so a delete can be
 * proved by the file being gone. A name already taken in a folder is given a number: a second
 * Kitchen becomes "Kitchen 1". Each test runs fs.reset() afterwards.
 */
package si.evlarix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.ItemColor;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.model.Settings;
import si.evlarix.filemanager.sorting.SortOrder;

/** The document tree the file manager's jobs rest on: names, moves, deletes, order and counts. */
@RunWith(RobolectricTestRunner.class)
public class FileSystemRulesTest {
    final FileSystemApp fs;

    public FileSystemRulesTest() {
        // The root is set before createInstance, so the instance is created with the test
        // application's files directory as its root.
        Settings.setRootPath(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath());
        fs = FileSystemApp.createInstance(RuntimeEnvironment.getApplication(), null);
    }

    @After public void reset() { fs.reset(); }

    /**
     * Adds a record with the given name, folder index and modification time, keeping every other
     * argument fixed. It then creates the parent folders and an empty file at the record's full
     * path.
     */
    FileItem doc(String name, int folder, long modified) throws Exception {
        FileItem f = fs.addFile(name, ItemColor.CLEAR, new Date(modified), fs.createThumbnailName(new Date()), "", 115, folder, 0, null);
        new File(f.getFullPath()).getParentFile().mkdirs();
        new File(f.getFullPath()).createNewFile();
        return f;
    }

    /**
     * Lists a folder's item names in the current sort order, where folder index 0 is the top
     * level.
     */
    List<String> names(int folder) {
        List<String> names = new ArrayList<>();
        for (BaseItem item : fs.listItemsFiltered(folder, true)) names.add(item.getName());
        return names;
    }

    @Test
    public void namesStayUniqueAndMovesDeletesOrderAndCountsHold() throws Exception {
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        FileItem kitchen = doc("Kitchen", 0, 3_000_000L);
        // Kitchen is taken, so the second Kitchen becomes "Kitchen 1". Renaming Hall to Kitchen
        // later gives "Kitchen 2", because both "Kitchen" and "Kitchen 1" are already used.
        assertEquals("Kitchen 1", doc("Kitchen", 0, 1_000_000L).getName());
        FileItem hall = doc("Hall", 0, 2_000_000L);
        fs.renameFile(hall, "Kitchen");
        assertEquals("Kitchen 2", hall.getName());

        List<BaseItem> moved = new ArrayList<>();
        moved.add(kitchen);
        // The moved Kitchen keeps its name inside Plans, where that name is free, and it no longer
        // lists at the top level.
        fs.moveItems(0, plans.getIndex(), moved);
        assertEquals(List.of("Kitchen"), names(plans.getIndex()));
        assertFalse(names(0).contains("Kitchen"));

        fs.setSortOrder(SortOrder.NAME_DESC);
        // The folder lists first in both orders. NAME_DESC puts "Kitchen 2" before "Kitchen 1".
        // DATE_ASC puts Kitchen 1, modified at 1,000,000 ms, before Kitchen 2, modified at
        // 2,000,000 ms.
        assertEquals(List.of(plans.getName(), "Kitchen 2", "Kitchen 1"), names(0));
        fs.setSortOrder(SortOrder.DATE_ASC);
        assertEquals(List.of(plans.getName(), "Kitchen 1", "Kitchen 2"), names(0));
        // The count covers all three documents, including the one moved into Plans.
        assertEquals(3, fs.countFiles());

        // Under DATE_ASC, index 1 is the first document after the folder, which is Kitchen 1.
        // Removing it deletes its file from disk and lowers the count to 2.
        FileItem first = (FileItem) fs.listItemsFiltered(0, true).get(1);
        List<BaseItem> removed = new ArrayList<>();
        removed.add(first);
        fs.removeItems(0, removed);
        assertFalse(new File(first.getFullPath()).exists());
        assertEquals(2, fs.countFiles());
        assertTrue(names(0).contains("Kitchen 2"));
    }

    @Test
    public void deletingANestedFolderLeavesTheSameNamedTopFolder() throws Exception {
        // Builds a top-level Plans folder holding Kitchen, and a second folder renamed to Plans
        // inside House. Deleting the nested one, either through removeItems on House or through
        // deleteFolders, must delete only its own document and leave Kitchen on disk.
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        String kitchen = doc("Kitchen", plans.getIndex(), 1_000_000L).getFullPath();
        SecureItem house = fs.addFolder("House", ItemColor.CLEAR, "", "", 0, 0);

        SecureItem attic = fs.addFolder("Attic", ItemColor.CLEAR, "", "", 0, house.getIndex());
        fs.renameFolder(attic, "Plans");
        String hall = doc("Hall", attic.getIndex(), 2_000_000L).getFullPath();
        List<BaseItem> removed = new ArrayList<>();
        removed.add(attic);
        fs.removeItems(house.getIndex(), removed);
        assertTrue(new File(kitchen).exists());
        assertFalse(new File(hall).exists());

        SecureItem cellar = fs.addFolder("Cellar", ItemColor.CLEAR, "", "", 0, house.getIndex());
        fs.renameFolder(cellar, "Plans");
        String stairs = doc("Stairs", cellar.getIndex(), 3_000_000L).getFullPath();
        removed.clear();
        removed.add(cellar);
        fs.deleteFolders(removed);
        assertTrue(new File(kitchen).exists());
        assertFalse(new File(stairs).exists());
    }

    @Test
    public void movingADocumentOntoATakenNameKeepsTheOtherDocuments() throws Exception {
        // Plans already holds a Kitchen, so moving the top-level Kitchen into Plans makes it
        // "Kitchen 1". Hall must stay at the top level.
        SecureItem plans = fs.addFolder("Plans", ItemColor.CLEAR, "", "", 0, 0);
        doc("Kitchen", plans.getIndex(), 1_000_000L);
        FileItem kitchen = doc("Kitchen", 0, 2_000_000L);
        doc("Hall", 0, 3_000_000L);
        List<BaseItem> moved = new ArrayList<>();
        moved.add(kitchen);
        fs.moveItems(0, plans.getIndex(), moved);
        assertTrue(names(plans.getIndex()).contains("Kitchen 1"));
        assertTrue(names(0).contains("Hall"));
    }
}

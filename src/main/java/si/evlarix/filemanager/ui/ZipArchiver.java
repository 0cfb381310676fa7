/*
 * Builds zip archives with progress callbacks and restores an exported archive over the app's base
 * folder. exportMeasures and zipFiles collect paths for writeZip, which streams each plain file as
 * one entry and walks each folder recursively through addFolder. totalItems and processedItems are
 * instance fields that grow with every item and are never reset, so counts carry over between
 * calls on one instance. unzip checks the whole archive first, then deletes the base folder and
 * extracts every entry through extractEntry into the base folder's parent.
 */
package si.evlarix.filemanager.ui;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.SecureItem;

public class ZipArchiver {
    private static final String TAG = "o";

    /**
     * Progress maximum; it grows as folders are listed, so it can rise while an archive is being
     * written.
     */
    private int totalItems = 0;
    private int processedItems = 0;

    /**
     * Zips the whole base folder into external storage, naming the file with the current time in
     * milliseconds and the given extension, and leaves out a Thumbnails folder directly inside the
     * base folder.
     */
    public File exportMeasures(String fileExtension, ProgressListener listener) {

        File folderToZip = new File(FileUtils.getBasePath());
        File zipOut = null;
        try {
            zipOut = new File(Environment.getExternalStorageDirectory(), "MyMeasures_export_" + System.currentTimeMillis() + fileExtension);
            return writeZip(new String[]{folderToZip.getAbsolutePath()}, zipOut, listener, new ExcludedFolder[]{new ExcludedFolder("Thumbnails", 0)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public File zipFiles(List<BaseItem> selected, ProgressListener listener) {
        try {
            // Items that are neither FileItem nor SecureItem leave a null slot, and new File(null)
            // then throws, so null is returned.
            String[] filesToZip = new String[selected.size()];
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i) instanceof FileItem) {
                    filesToZip[i] = ((FileItem) selected.get(i)).getFullPath();
                } else if (selected.get(i) instanceof SecureItem) {
                    filesToZip[i] = ((SecureItem) selected.get(i)).getFullPath();
                }
            }
            // Passes now plus one day (86,400,000 ms) to getTempDir; the archive is always named
            // New Folder.zip inside that folder.
            String tmpDir = FileUtils.getTempDir(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
            File pastFile = new File(tmpDir + "/New Folder.zip");
            return writeZip(filesToZip, pastFile, listener, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Writing failed part way, so no archive is handed to callers.
        return null;
    }

    /**
     * A plain file becomes one entry named after the text following its last slash, so its folder
     * path is dropped; a folder goes to addFolder with its parent's path length, so its entries
     * keep the folder's own name. Progress is reported before each item at 0 percent, then after
     * each read of up to 2048 bytes.
     */
    private File writeZip(String[] filesToZip, File zipOut, ProgressListener listener, ExcludedFolder[] excludeFolders) throws IOException {
        BufferedInputStream origin = null;
        FileOutputStream dest = new FileOutputStream(zipOut);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                dest));
        byte data[] = new byte[2048];
        totalItems += filesToZip.length;
        for (int i = 0; i < filesToZip.length; i++) {
            if (listener != null) {
                listener.onProgress(totalItems, processedItems, 0);
            }
            File originFile = new File(filesToZip[i]);
            if (!originFile.isDirectory()) {
                FileInputStream fi = new FileInputStream(originFile);
                origin = new BufferedInputStream(fi, 2048);

                ZipEntry entry = new ZipEntry(filesToZip[i].substring(filesToZip[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                int total = 0;
                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                    total += count;
                    if (listener != null) {
                        // A 5000-byte file reports 40.96 after the first full read, 81.92 after
                        // the second and 100 after the last; an empty file never enters the loop.
                        listener.onProgress(totalItems, processedItems, total / (float)originFile.length() * 100);
                    }
                }
                origin.close();
            } else {
                addFolder(out, originFile, originFile.getParent().length(), listener, excludeFolders, 0);
            }
            processedItems++;
        }

        // Closing finishes the zip stream, which writes the archive's closing directory.
        out.close();
        return zipOut;
    }

    /**
     * Names each entry by cutting the first len characters off the child's path, and recurses into
     * subfolders one level deeper. A folder listed directly inside the first folder is at level 0;
     * a subfolder matching an ExcludedFolder of the same name and depth is skipped with its
     * contents but still counted as processed.
     */
    private void addFolder(ZipOutputStream zipOut, File folder, int len, ProgressListener listener, ExcludedFolder[] excludeFolders, int level) throws IOException {
        File[] files = folder.listFiles();
        // On a fresh instance, zipping one folder of three files raises totalItems from 1 to 4,
        // and processedItems ends at 4.
        totalItems += files.length;
        for (File file : files) {
            if (listener != null) {
                listener.onProgress(totalItems, processedItems, 0);
            }
            if (!file.isDirectory()) {
                String fpath = file.getPath();
                String relativePath = fpath.substring(len);
                FileInputStream fis = new FileInputStream(fpath);
                BufferedInputStream origin = new BufferedInputStream(fis, 2 * 1024);

                ZipEntry entry = new ZipEntry(relativePath);
                zipOut.putNextEntry(entry);

                int total = 0;
                int count;
                byte[] buffer = new byte[2 * 1024];

                while ((count = origin.read(buffer, 0, 2 * 1024)) != -1) {
                    zipOut.write(buffer, 0, count);
                    total += count;
                    if (listener != null) {
                        listener.onProgress(totalItems, processedItems, total / (float)file.length() * 100);
                    }
                }
                origin.close();
            } else {
                boolean shouldSkip = false;
                if (excludeFolders != null) {
                    for (int i = 0; i < excludeFolders.length; i++) {
                        if (excludeFolders[i].depth == level && file.getName().equals(excludeFolders[i].name)) {
                            shouldSkip = true;
                            break;
                        }
                    }
                }
                if (!shouldSkip) {
                    addFolder(zipOut, file, len, listener, excludeFolders, level + 1);
                }
            }
            processedItems++;
        }
    }

    /**
     * maxProgress is totalItems, currentProgress is processedItems, and percentsForCurrent is the
     * share of the current file read so far, from 0 to 100.
     */
    public interface ProgressListener {
        void onProgress(int maxProgress, int currentProgress, float percentsForCurrent);
    }

    /**
     * Accepts an archive only when every entry name starts with the base folder's name, with or
     * without a leading slash, and at least one name ends with Files.xml; an error while reading
     * returns false and leaves the folder untouched. Deletion follows only after this check, and
     * true is returned only when every entry was extracted.
     */
    public boolean unzip(String file) {
        boolean contains = false;
        File destinationFolder = null;
        try {
            destinationFolder = new File(FileUtils.getBasePath());
            // Accept only archives whose entries all lie in the base folder and that contain a Files.xml
            try {
                ZipFile zipFile = new ZipFile(file);
                Enumeration e = zipFile.entries();
                int count = 0;
                while (e.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    // Both prefix forms are accepted; exportMeasures writes names in the slash-led
                    // form.
                    if (entry.getName().startsWith("/" + destinationFolder.getName() + "/") || entry.getName().startsWith(destinationFolder.getName() + "/")) {
                        if (entry.getName().endsWith("Files.xml")) {
                            count++;
                        }
                    } else {
                        return false;
                    }
                }
                if (count == 0) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }

            // Replace the existing folder with the archive contents
            FileUtils.deleteRecursive(destinationFolder);
            try {
                ZipFile zipFile = new ZipFile(file);

                // Create an enumeration of the entries in the zip file
                Enumeration zipFileEntries = zipFile.entries();

                // Process each entry
                while (zipFileEntries.hasMoreElements()) {
                    // grab a zip file entry
                    ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                    extractEntry(zipFile, entry, destinationFolder.getParentFile());
                }
                contains = true;
            } catch (Exception e) {
                // The error is logged and false returned; entries extracted before the failure
                // stay on disk.
                Log.e(TAG, "Error while extracting file " + file, e);
            }

            return contains;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A directory entry only creates its folder; a file entry is resolved against parent, checked,
     * given any missing parent folders, and copied in 4096-byte chunks.
     */
    private void extractEntry(ZipFile zipFile, ZipEntry entry, File parent) throws Exception {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        if (entry.isDirectory()) {
            makeDirectory(new File(parent, entry.getName()));
            return;
        } else {
            File outputFile = new File(parent, entry.getName());

            // Rejects an entry whose canonical path leads out of parent, such as one with ../
            // segments; appending the separator keeps /sdcardX/a from passing as inside /sdcard.
            if (!outputFile.getCanonicalPath().startsWith(parent.getCanonicalPath() + File.separator)) {
                throw new Exception("Unzip SecurityException!");
            }

            if (!outputFile.getParentFile().exists()) {
                makeDirectory(outputFile.getParentFile());
            }
            inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
        }

        byte[] buffer = new byte[4096];
        int size;
        try {
            while ((size = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, size);
            }
        } finally {
            // The finally block closes both streams, output first, even when a read or write
            // fails.
            outputStream.close();
            inputStream.close();
        }
    }

    /**
     * An existing folder is left as it is; a failed mkdirs throws, and unzip's catch logs the
     * error.
     */
    private void makeDirectory(File directory) {
        if (directory.exists()) {
            return;
        }
        if (!directory.mkdirs()) {
            throw new RuntimeException("Can not create dir " + directory);
        }
    }

    /**
     * Name of a folder to skip and the addFolder level at which it applies; exportMeasures uses
     * depth 0 for folders directly inside the base folder.
     */
    private class ExcludedFolder {

        String name;
        int depth;

        ExcludedFolder(String name, int depth) {
            this.name = name;
            this.depth = depth;
        }
    }
}

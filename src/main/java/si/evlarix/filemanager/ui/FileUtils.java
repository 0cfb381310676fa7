/*
 * Static helpers for paths and file operations in the app's storage. Paths are built from
 * Settings' root path plus root dir, with thumbnail folders taken from FileSystemApp; temp folders
 * live under the app's external files dir. Most copy, move and delete helpers catch their
 * exceptions and report failure by returning null or false. Temp folders carry an expiry time in
 * their name: copyItemsToTemp creates one set a day ahead through getTempDir, and
 * deleteOldTempDirs later removes any whose time has passed.
 */
package si.evlarix.filemanager.ui;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import si.evlarix.filemanager.FileManagerApp;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.model.Settings;

public class FileUtils {

    private static final String TAG = "si.evlarix.filemanager.f.g";

    /**
     * A FileItem is looked up by its parent's thumbnail folder and any other item by its own
     * index; the result is base path + folder + item path.
     */
    public static String getItemPath(BaseItem item) {
        if(item instanceof FileItem) {
            return getBasePath() + FileSystemApp.getInstance().getThumbnailPath(item.getParentId()) + item.getPath();
        }
        return getBasePath() + FileSystemApp.getInstance().getThumbnailPath(item.getIndex()) + item.getPath();
    }

    public static String getDocumentsPath() {
        return Settings.getRootPath() + Settings.getRootDir() + "/Documents";
    }

    /**
     * The root path and root dir are joined with no separator added.
     */
    public static String getBasePath() {
        return Settings.getRootPath() + Settings.getRootDir();
    }

    /**
     * -1 is not positive, so no expiry suffix is added and the result is the plain "temp" folder,
     * which deleteOldTempDirs never removes.
     */
    public static String getTempRoot() {
        return getTempDir(-1);
    }

    public static String getTempFilePath() {
        return getTempRoot() + "/tempFile.jpg";
    }

    public static String getTempPhotoPath() {
        return getTempRoot() + "/tempPhoto.jpg";
    }

    public static String copyFile(String src, String dest) {
        return copyWithProgress(src, dest, null);
    }

    /**
     * If dest is an existing folder, the file moves into it under its own name; otherwise dest is
     * the new file path and its parent folders are created. Returns the new absolute path, or null
     * when renameTo fails or anything throws.
     */
    public static String moveFile(String src, String dest) {
        try {
            File srcFile = new File(src);
            File dstFile = new File(dest);
            if(dstFile.isDirectory()){
                dstFile.mkdirs();
                dstFile = new File(dest, srcFile.getName());
            } else {
                dstFile.getParentFile().mkdirs();
            }
            boolean success = srcFile.renameTo(dstFile);
            if(success) {
                Log.e(TAG, "File moved successfully! "+src+" "+dest);
                return dstFile.getAbsolutePath();
            } else {
                Log.e(TAG, "File failed to move! "+src+" "+dest);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Files are moved, not copied; only the directory tree is recreated. It always returns null.
     */
    public static String movePath(String src, String dest) {
        // Recurses through folders, creating each target folder, and hands each file to moveFile;
        // the source folders themselves are left in place.
        try {
            File sourceLocation = new File(src);
            File targetLocation = new File(dest);

            if (sourceLocation.isDirectory()) {
                if (!targetLocation.exists()) {
                    targetLocation.mkdirs();
                }

                String[] children = sourceLocation.list();
                for (int i=0; i<children.length; i++) {
                    movePath(new File(sourceLocation, children[i]).getAbsolutePath(),
                            new File(targetLocation, children[i]).getAbsolutePath());
                }
            } else {
                moveFile(src, dest);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Renames to the same path with the current millis appended, then deletes the renamed file, so
     * "a.jpg" first becomes "a.jpg<millis>". Returns true only if both steps succeed; if the
     * rename fails, the delete targets a name that does not exist and also fails.
     */
    private static boolean deleteFile(File src) {
        File from = new File(src.getAbsolutePath() + System.currentTimeMillis());
        boolean success = src.renameTo(from);
        boolean deleted = from.delete();
        return success && deleted;
    }

    /**
     * A positive waitMillis is appended as digits to the folder name, so getTempDir(5000) gives
     * ".../temp5000", and the folder is created if missing. Callers pass an expiry time in epoch
     * millis, which deleteOldTempDirs reads back.
     */
    public static String getTempDir(long waitMillis) {
        File file = FileManagerApp.getAppContext().getExternalFilesDir(null);
        String tempDir = new File(file, "temp").getAbsolutePath();
        if(waitMillis > 0) {
            tempDir += waitMillis;
        }
        File dir = new File(tempDir);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return tempDir;
    }

    /**
     * Only builds the path; the folder is created, but the file itself is not.
     */
    public static String getTempFile(long waitMillis, String fileName) {
        String tempDir = getTempDir(waitMillis);
        File tempFile = new File(tempDir, fileName);
        return tempFile.getAbsolutePath();
    }

    /**
     * Each folder named "temp" followed by digits is read as an expiry time and removed once that
     * time is now or earlier. For "temp123", 123 minus the current time is negative, so it is
     * deleted; "temp" alone fails the length check and "tempX" fails parsing, so both stay.
     */
    public static void deleteOldTempDirs() {
        File file = FileManagerApp.getAppContext().getExternalFilesDir(null);

        String[] inner;
        inner = file.list();
        if(inner != null) {
            for (int i = 0; i < inner.length; i++) {
                // list() returns bare names, so the last segment after splitting on "/" is the
                // name itself.
                String[] path = inner[i].split("/");
                String name = path[path.length - 1];
                if (name.length() > 4) {
                    if (name.startsWith("temp")) {
                        File f = new File(file, inner[i]);
                        if (f.isDirectory()) {
                            long millis = 0;
                            try {
                                millis = Long.valueOf(name.substring(4));
                            } catch (Exception ex) {
                                continue;
                            }
                            Log.e(TAG, "milis old: "+(millis - System.currentTimeMillis()));
                            if ((millis - System.currentTimeMillis()) <= 0) {
                                Log.e(TAG, "Dir deleted: "+f.getAbsolutePath());
                                deleteRecursive(f);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the parent folders, then writes at quality 90, which PNG ignores. Returns false for
     * a null bitmap or an I/O failure.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        boolean saved = false;
        if(bitmap == null) {
            return false;
        }
        try {
            String parentDir = new File(path).getParentFile().getAbsolutePath();
            new File(parentDir).mkdirs();
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(format, 90, fos);
            fos.close();
            saved = true;
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        return saved;
    }

    /**
     * Copies a file, or a folder tree recursively, in 100 KB chunks; listener is only passed down
     * the recursion. Returns the target's absolute path, or null if this level throws; a failed
     * child returns its own null and the loop goes on.
     */
    public static String copyWithProgress(String src, String dest, ProgressListener listener) {
        try {
            File sourceLocation = new File(src);
            File targetLocation = new File(dest);

            if (sourceLocation.isDirectory()) {
                if (!targetLocation.exists()) {
                    targetLocation.mkdirs();
                }

                String[] children = sourceLocation.list();
                for (int i=0; i<sourceLocation.listFiles().length; i++) {
                    copyWithProgress(new File(sourceLocation, children[i]).getAbsolutePath(),
                            new File(targetLocation, children[i]).getAbsolutePath(),
                            listener);
                }
            } else {
                FileInputStream in = new FileInputStream(sourceLocation);;
                FileOutputStream out = new FileOutputStream(targetLocation);

                byte[] buffer = new byte[100 * 1024];
                int read = 0;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }

                in.close();
                out.close();
            }
            return targetLocation.getAbsolutePath();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * When dest is an existing folder, the copy goes inside it named <millis>_<source name>, so
     * "a.jpg" becomes "1234_a.jpg"; otherwise dest is the file path and is overwritten. Returns
     * the written path, or null on any exception.
     */
    public static String copyFileUnique(String src, String dest) {
        String destination = null;
        try {
            File sourceLocation = new File(src);
            File targetLocation = new File(dest);

            if(targetLocation.exists() && targetLocation.isDirectory()) {
                targetLocation = new File(dest, System.currentTimeMillis() + "_" + sourceLocation.getName());
            }

            InputStream in = new FileInputStream(sourceLocation);;
            OutputStream out = new FileOutputStream(targetLocation);

            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

            in.close();
            out.close();
            destination = targetLocation.getAbsolutePath();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return destination;
    }

    /**
     * Works depth-first, removing files and subfolders before the folder itself. Only the
     * top-level deletion decides the result; a file that does not exist returns false because its
     * rename fails.
     */
    public static boolean deleteRecursive(File file) {
        if(file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursive(files[i]);
                    } else {
                        deleteFile(files[i]);
                    }
                }
            }
        }
        return deleteFile(file);
    }

    /**
     * Removes the last dot and what follows it: "a.b.jpg" gives "a.b", "name" and "file." stay as
     * they are, and ".hidden" becomes empty.
     */
    public static String removeExtension(String filename) {
        if(filename == null) {
            return null;
        }
        return filename.replaceFirst("[.][^.]+$", "");
    }

    /**
     * position is the item's index in the list passed to copyItemsToTemp.
     */
    public interface ProgressListener {
        void onItemProgress(int position, float progress);
    }

    /**
     * Copies each FileItem into one temp folder set to expire a day later (1000*60*60*24 =
     * 86400000 ms); other items leave null at their index. Each copy is named after the item plus
     * Settings' extension, and on a clash a nanoTime and a random 0-99 suffix are added. The
     * listener gets 0 for each item before its copy and never a finished value.
     */
    public static String[] copyItemsToTemp(List<BaseItem> items, ProgressListener listener) {
        String[] destinations = new String[items.size()];
        String tempDir = getTempDir(System.currentTimeMillis() + 1000*60*60*24);

        for(int i=0; i < items.size(); i++) {
            if(listener != null) {
                listener.onItemProgress(i, 0f);
            }
            if(items.get(i) instanceof FileItem) {
                String src = ((FileItem) items.get(i)).getFullPath();
                String dest = tempDir + "/" + ((FileItem) items.get(i)).getName() + Settings.getFileExtension();
                if(new File(dest).exists()) {
                    dest = tempDir + "/" + ((FileItem) items.get(i)).getName() + "_" + System.nanoTime() + "_" + ((int) (Math.random()*100)) + Settings.getFileExtension();
                }
                destinations[i] = copyFileUnique(src, dest);
            }
        }

        return destinations;
    }

    /**
     * Counts FileItems and descends into each SecureItem through its child list; any other type
     * adds nothing.
     */
    public static int countFiles(List<BaseItem> items) {
        int count = 0;

        for(BaseItem item : items) {
            if(item instanceof FileItem) {
                count++;
            } else if(item instanceof SecureItem) {
                count += countFiles(FileSystemApp.getInstance().listChildItems(((SecureItem) item).getIndex()));
            }
        }

        return count;
    }

    /**
     * Copies until end of stream in 1 KB chunks; neither stream is closed, so the caller owns
     * both.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while((len = in.read(buffer)) != -1){
            out.write(buffer, 0, len);
        }
    }

}

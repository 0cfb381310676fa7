/*
 * Persists four settings, file extension, root directory, root path and merge flag, as strings in
 * one private SharedPreferences file and caches each in a static field. Setters write the store
 * first and then the cache; getters return the cache when set and otherwise load it through the
 * given Context, throwing RuntimeException if the Context is null or nothing is stored. The
 * no-argument getters pass null, so they work only once a setter or an earlier Context-taking call
 * has filled the cache. An MD5 hex helper is included.
 */
package si.evlarix.filemanager.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Settings {

    private static String prefsName = "FMSettings";
    private static String extKey = "exts";
    private static String rootKey = "rtdr";
    private static String mergeKey = "mrgAct";
    private static String rootPathKey = "rtdrPth";

    private static String fileExtension;
    private static String rootDir;
    private static Boolean mergeEnabled;
    private static String rootPath;

    public static void setFileExtension(Context context, String fileExtension) {
        storeString(context, extKey, fileExtension);
        Settings.fileExtension = fileExtension;
    }

    public static String getRootDir() {
        return getRootDir(null);
    }

    public static void setRootDir(Context context, String rootDir) {
        // The value written here gets a leading slash: "docs" becomes "/docs".
        rootDir = "/"+rootDir;
        Settings.storeString(context, rootKey, rootDir);
        Settings.rootDir = rootDir;
    }

    public static boolean isMergeEnabled() {
        return isMergeEnabled(null);
    }


    public static boolean hasRootPath(Context context){
        // Also refreshes the cached root path as a side effect, setting it to null when nothing is
        // stored.
        return (rootPath = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(rootPathKey, null))!=null;
    }

    public static void loadRootPath(Context context){
        // Unlike getRootPath, a missing value leaves the cache null instead of throwing.
        rootPath = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(rootPathKey, null);
    }

    public static String getRootDir(Context context) {
        if(rootDir!=null){
            return rootDir;
        }
        if (context==null){
            throw new RuntimeException("Context should not be null. Root dir must be restored.");
        }
        rootDir = context
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(rootKey, null);
        if (rootDir==null){
            throw new RuntimeException("Root directory is not set. Try setting it in Application's onCreate");
        }
        return rootDir;
    }

    public static boolean isMergeEnabled(Context context) {
        // Boxed Boolean, so null means not yet loaded.
        if(mergeEnabled != null){
            return mergeEnabled.booleanValue();
        }
        if (context==null)
            throw new RuntimeException("Context should not be null. Merge settings must be restored.");
        String value = context
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(mergeKey, null);
        if(value==null){
            throw new RuntimeException("Merge setting is not set. Try setting it in Application's onCreate");
        }
        // Boolean.valueOf maps "true" in any letter case to true and every other string to false.
        mergeEnabled = Boolean.valueOf(value);
        return mergeEnabled.booleanValue();
    }

    public static String getFileExtension() {
        return getFileExtension(null);
    }

    public static String getFileExtension(Context context) {
        if(fileExtension!=null){
            return fileExtension;
        }
        if (context==null)
            throw new RuntimeException("Context should not be null. File extension must be restored.");
        fileExtension = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(extKey, null);
        if (fileExtension==null){
            throw new RuntimeException("File extension is not set. Try setting it in Application's onCreate");
        }
        return fileExtension;
    }

    public static String getRootPath(){
        return getRootPath(null);
    }

    public static String getRootPath(Context context) {
        if(rootPath != null){
            return rootPath;
        }
        if(context == null){
            throw new RuntimeException("Context should not be null. Root dir path must be restored.");
        }
        rootPath = context
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(rootPathKey, null);
        if (rootPath==null){
            throw new RuntimeException("Root directory path is not set.");
        }
        return rootPath;
    }

    public static void setRootPath(Context context, String root){
        Settings.storeString(context, rootPathKey, root);
        rootPath = root;
    }

    public static void setMergeEnabled(Context context, boolean mergeEnabled) {
        Settings.storeString(context, mergeKey, String.valueOf(mergeEnabled));
        Settings.mergeEnabled = mergeEnabled;
    }

    private static void storeString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        // Skips the write when the stored string already equals the new one; a null value throws
        // NullPointerException here. commit writes synchronously before returning.
        if (!value.equals(settings.getString(key, null))){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static final String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF stops sign extension: byte -1 becomes 255, giving "ff" rather
                // than "ffffffff".
                String hex = Integer.toHexString(b & 0xFF);
                // Pads to two digits, e.g. 10 becomes "a" then "0a", so the 16-byte digest always
                // yields 32 characters.
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException exc) {
            exc.printStackTrace();
            // Callers get an empty string when MD5 is unavailable.
            return "";
        }
    }

}

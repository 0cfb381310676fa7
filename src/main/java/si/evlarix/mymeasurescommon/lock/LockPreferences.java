package si.evlarix.mymeasurescommon.lock;

import android.content.Context;
import android.content.SharedPreferences;

import si.evlarix.filemanager.model.Settings;

public class LockPreferences {
    public static SharedPreferences getPrefs(Context context, String profileName) {
        return context.getSharedPreferences(profileName, Context.MODE_PRIVATE);
    }
    
    /**
     * Every lock setting shares this one private preferences file. Changing its name loses all
     * stored lock state.
     */
    public static SharedPreferences getDefaultPrefs(Context context) {
        return getPrefs(context, "n73ihfubvxy");
    }
    
    /**
     * If no time has ever been saved, the default is 0, so the difference is huge and the lock
     * counts as elapsed.
     */
    public static boolean isLockTimeElapsed(Context context) {
        SharedPreferences prefs = getDefaultPrefs(context);
        
        long timeMillis = prefs.getLong("bn83nkvkiuw3f", 0);
        long difference = System.currentTimeMillis() - timeMillis;
        // The grace window is 1000 ms. For example, a time saved 800 ms ago means not elapsed, and
        // one saved 1500 ms ago means elapsed.
        return difference > 1000;
    }
    
    public static boolean isBiometricEnabled(Context context) {
        SharedPreferences prefs = getDefaultPrefs(context);
        return prefs.getBoolean("mu3i7fhbkdsgds", false);
    }
    
    public static boolean isLockActive(Context context) {
        SharedPreferences prefs = getDefaultPrefs(context);
        
        return prefs.getBoolean("mjc7ibjkxv", false);
    }
    
    /**
     * apply() writes to disk in the background. The in-memory value can be read at once, but a
     * write that has not yet reached disk can be lost if the process dies.
     */
    public static void saveLockTime(Context context) {
        SharedPreferences prefs = getDefaultPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("bn83nkvkiuw3f", System.currentTimeMillis());
        edit.apply();
    }
    
    public static void setBiometricEnabled(Context context, boolean enable) {
        SharedPreferences prefs = getDefaultPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("mu3i7fhbkdsgds", enable);
        edit.apply();
    }
    
    public static void setLockActive(Context context, boolean enable) {
        SharedPreferences prefs = getDefaultPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("mjc7ibjkxv", enable);
        edit.apply();
    }
    
    /**
     * Returns an empty string when no password has been stored. setPassword keeps only the
     * password's hash, so this holds a password saved before that, until the next save.
     */
    public static String getPassword(Context context) {
        SharedPreferences prefs = getDefaultPrefs(context);
        return prefs.getString("mu8bukdukseF", "");
    }

    /**
     * The MD5 hex of the saved password, as folder passwords are kept; empty when none is saved.
     */
    public static String getPasswordHash(Context context) {
        return getDefaultPrefs(context).getString("passwordHash", "");
    }
    
    public static void setPassword(Context context, String password) {
        SharedPreferences prefs = getDefaultPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove("mu8bukdukseF");
        edit.putString("passwordHash", Settings.md5Hex(password));
        edit.apply();
    }
}

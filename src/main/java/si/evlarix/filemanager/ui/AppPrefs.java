package si.evlarix.filemanager.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class to store preferences for app.
 */
public class AppPrefs {

    /**
     * Checks if the first flag is active.
     *
     * @param context Context of the application.
     * @return true if first flag is active, otherwise false.
     */
    public static boolean isFirstFlag(Context context) {
        return getPrefs(context).getBoolean("bjknf73bjv", true);
    }

    /**
     * Checks if the second flag is active.
     *
     * @param context Context of the application.
     * @return true if second flag is active, otherwise false.
     */
    public static boolean isSecondFlag(Context context) {
        return getPrefs(context).getBoolean("buduziq71bdzjy", true);
    }

    public static boolean isThirdFlag(Context context) {
        return getPrefs(context).getBoolean("nzkanvha5fiuzs", true);
    }

    public static void clearFirstFlag(Context context) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putBoolean("bjknf73bjv", false);
        prefsEditor.commit();
    }

    public static void clearSecondFlag(Context context) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putBoolean("buduziq71bdzjy", false);
        prefsEditor.commit();
    }

    public static void clearThirdFlag(Context context) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putBoolean("nzkanvha5fiuzs", false);
        prefsEditor.commit();
    }

    /**
     * Get shared preferences object
     *
     * @param context Context of the application
     * @return Shared preferences object
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("buf9wnjfnvk", Context.MODE_PRIVATE);
    }
}

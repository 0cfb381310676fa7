/*
 * Keeps a launch count and a done flag in the private preferences file "ratePrompt".
 * incrementLaunchCount raises the count, markRatingDone sets the flag, and shouldShowRatingPrompt
 * reads both.
 */
package si.evlarix.mymeasurescommon.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts launches for the rate-the-app prompt and remembers when it has been shown.
 */
public class RatePromptPrefs {
    /**
     * The comparison is strictly greater, so the prompt becomes due only once the count reaches 6.
     */
    private static final int LAUNCHES_BEFORE_PROMPT = 5;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ratePrompt", Context.MODE_PRIVATE);
    }

    public static void incrementLaunchCount(Context context) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putInt("launchCount", prefs.getInt("launchCount", 0) + 1).apply();
    }

    public static boolean shouldShowRatingPrompt(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Once done is set, the count no longer matters. A missing count reads as 0, so a fresh
        // install is never prompted.
        return !prefs.getBoolean("done", false) && prefs.getInt("launchCount", 0) > LAUNCHES_BEFORE_PROMPT;
    }

    public static void markRatingDone(Context context) {
        getPrefs(context).edit().putBoolean("done", true).apply();
    }
}

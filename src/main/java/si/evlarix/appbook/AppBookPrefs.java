/*
 * Reads and writes the private "abid" SharedPreferences file. AppBookHelper keeps its device id
 * and newsletter value there, along with the button URL, mode, style, auto-open flag, pmode and
 * day count parsed from server replies. Setters that take a SharedPreferences are fed by
 * AppBookFetchTask with a handle obtained earlier from getPrefs; the rest look the file up from a
 * Context. Every write uses commit(), which blocks until the file is written. isRefreshDue keeps a
 * last-call time and a launch counter, and sendSupportEmail opens an email chooser.
 */
package si.evlarix.appbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppBookPrefs {

    public static void setNewsletterValue(Context context, String newsletterValue) {
        SharedPreferences.Editor editor = getPrefs(context).edit();

        editor.putString("nwsltm", newsletterValue);
        editor.commit();
    }

    public static void setPuid(Context context, String puid) {
        SharedPreferences.Editor editor = getPrefs(context).edit();

        editor.putString("puid", puid);
        editor.commit();
    }

    public static int getAbVersion(Context context) {
        // -1 until saveAbVersion has stored a version code.
        return getPrefs(context).getInt("vuibxndkc", -1);
    }

    public static String getNewsletterValue(Context context) {
        return getPrefs(context).getString("nwsltm", null);
    }

    public static SharedPreferences getPrefs(Context context) {
        // All keys in this class live in this one file, so every method here shares the same
        // state.
        return context.getSharedPreferences("abid", context.MODE_PRIVATE);
    }

    public static String getPuid(Context context) {
        return getPrefs(context).getString("puid", null);
    }

    /**
     * Returns true only when more than five minutes (300000 ms) have passed since the last call
     * and the launch count is still 0. For example, the very first call sees a last time of 0,
     * returns true and sets the count to 1. A call ten minutes later returns false and sets it to
     * 2. The time is rewritten on every call, so calls less than five minutes apart keep pushing
     * the window back and never raise the count.
     */
    public static boolean isRefreshDue(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();

        long lastRefresh = prefs.getLong("6bun8dvcc", 0);

        long now = System.currentTimeMillis();
        long diff = now - lastRefresh;
        boolean refreshDue = false;

        if (diff > 1000 * 60 * 5) { // 5 minutes
            int currentLaunchCount = getLaunchCount(prefs);

            if (currentLaunchCount == 0)
            {
                refreshDue = true;

                // save version
                saveAbVersion(context);
            }

            // update launch count
            editor.putInt("18ubhvjd", currentLaunchCount + 1);
        }

        editor.putLong("6bun8dvcc", System.currentTimeMillis());
        editor.commit();

        return refreshDue;
    }

    private static void saveAbVersion(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();

        editor.putInt("vuibxndkc", AppBookHelper.getVersionCode(context));
        editor.commit();
    }

    public static void setPmode(SharedPreferences prefs, int pmode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("agutpdmvni", pmode);
        editor.commit();
    }

    public static void setTimestamp(SharedPreferences prefs, long timestamp) {
        SharedPreferences.Editor editor = prefs.edit();
        // AppBookFetchTask stores a whole-day count here, not a clock time.
        editor.putLong("trds", timestamp);
        editor.commit();
    }

    public static void setAutoCount(SharedPreferences prefs, int autoCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("auvajrd", autoCount);
        editor.commit();
    }

    public static void setButtonUrl(SharedPreferences prefs, String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cbhaoeuvka", url);
        editor.commit();
    }

    public static String getButtonUrl(Context context) {
        // Null until a reply has supplied a button URL or after clearSettings.
        return getPrefs(context).getString("cbhaoeuvka", null);
    }

    public static void setAutoOpen(SharedPreferences prefs, boolean autoOpen) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("lkasjdlaskj", autoOpen);
        editor.commit();
    }

    public static void setButtonStyle(SharedPreferences prefs, int buttonStyle) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("strmcgal", buttonStyle);
        editor.commit();
    }

    /**
     * Removes only the URL, auto count and style. The id, newsletter value, auto-open flag, pmode,
     * day count, launch count and saved version stay, so isRefreshDue keeps returning false
     * afterwards.
     */
    public static void clearSettings(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove("cbhaoeuvka");    // URL
        editor.remove("auvajrd");         // auto count
        editor.remove("strmcgal");        // button style

        editor.commit();
    }

    public static int getLaunchCount(SharedPreferences prefs) {
        return prefs.getInt("18ubhvjd", 0);
    }

    public static void sendSupportEmail(Context context, int dialogTitleId) {
        String[] recipients = {"support@vendor.example"};
        // A mailto SENDTO intent limits the chooser to apps that handle email. The subject reads
        // like "MyApp, version 1.2 support message (Acme X1 - Android 13)".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipients[0], null));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT,
                AppBookHelper.getAppName(context)
                        + ", version "
                        + AppBookHelper.getVersionName(context)
                        + " support message"
                        + " ("
                        + AppBookHelper.getDeviceName()
                        + " - Android "
                        + AppBookHelper.getOsVersion()
                        + ")"
        );
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity context;
        // dialogTitleId is a string resource used as the chooser title.
        context.startActivity(Intent.createChooser(intent, context.getString(dialogTitleId)));
    }
}

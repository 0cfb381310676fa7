/*
 * Keeps purchase state in two private SharedPreferences files. One is a token file written from
 * subscription results. The other is a main file holding a purchase timestamp, the launch count,
 * the trial limit and the first-launch time. isPurchased holds while the timestamp is under 30
 * days old or a token exists, and expired timestamps are deleted when read. Every write uses
 * commit, so it reaches disk synchronously before the method returns.
 */
package si.evlarix.mymeasuresfree.purchase2;

import android.content.Context;
import android.content.SharedPreferences;

import si.evlarix.appbook.AppBookPrefs;

public class PurchasePrefs {

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    public static SharedPreferences getPrefs(Context context, String str) {
        return context.getSharedPreferences(str, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites the single token value; hasToken only checks for non-null, so any stored string
     * counts as purchased.
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences prefs = getPrefs(context, "nk83bjgkfdb");
        SharedPreferences.Editor e = prefs.edit();

        e.putString("mu8kfjskdnkjgs", token);
        e.commit();
    }

    public static SharedPreferences getMainPrefs(Context context) {
        return getPrefs(context, "vuzsk84nb");
    }

    /**
     * True only while the timestamp under key is at most 30 days (2,592,000,000 ms) old. For
     * example, a value stored at T and checked at T plus 31 days is removed and gives false, and
     * later checks then return false at the contains test.
     */
    private static boolean isWithinWindow(Context context, String key) {
        long now;

        SharedPreferences prefs = getMainPrefs(context);
        if (!prefs.contains(key)) {
            return false;
        }

        long purchaseTime = prefs.getLong(key, 0L);

        long trialDays30 = 1000L * 60L * 60L * 24L * 30L;
        if (purchaseTime + trialDays30 < (now = System.currentTimeMillis())) {
            SharedPreferences.Editor e = prefs.edit();
            e.remove(key);
            e.commit();

            return false;
        }

        return true;
    }

    /**
     * Either a live timestamp or a stored token is enough.
     */
    public static boolean isPurchased(Context context) {
        return isTrialActive(context) || hasToken(context);
    }

    /**
     * An AB version below 15 unlocks the feature without any purchase; PurchaseGate uses the same
     * threshold to choose the pro-version screen.
     */
    public static boolean isFeatureUnlocked(Context context) {
        if (isPurchased(context)) {
            return true;
        }

        if (AppBookPrefs.getAbVersion(context) < 15) {
            return true;
        }

        return false;
    }

    /**
     * Stamps the current time under the timestamp key read by isTrialActive, starting a fresh
     * 30-day window.
     */
    public static void startTrial(Context context) {
        markTimestamp(context, "7bahztv");
    }

    private static void markTimestamp(Context context, String key) {
        storeTimestamp(context, key, false);
    }

    private static boolean hasToken(Context context) {
        SharedPreferences prefs = getPrefs(context, "nk83bjgkfdb");
        String str = prefs.getString("mu8kfjskdnkjgs", null);

        return str != null;
    }

    private static boolean isTrialActive(Context context) {
        return isWithinWindow(context, "7bahztv");
    }

    /**
     * clear removes every key in the token file, not just the token.
     */
    public static void clearToken(Context context) {
        SharedPreferences prefs = getPrefs(context, "nk83bjgkfdb");
        SharedPreferences.Editor edit = prefs.edit();

        edit.clear();
        edit.commit();
    }

    /**
     * Returns 1 when no time has been stored.
     */
    public static long getFirstLaunchTime(Context context) {
        SharedPreferences prefs = getMainPrefs(context);
        long firstLaunch = prefs.getLong("57bghidufhi2", 1L);

        return firstLaunch;
    }

    /**
     * Stays 5 until setTrialLimit stores another value.
     */
    public static long getTrialLimit(Context context) {
        SharedPreferences prefs = getMainPrefs(context);
        long value = prefs.getLong("buaonjdf84nf", 5L);

        return value;
    }

    /**
     * With eternal, the stored 0x3FFFFFFFFFFFFFFF plus 30 days still stays below Long.MAX_VALUE in
     * isWithinWindow, so that window never ends. The same value is also written to a second key.
     */
    private static void storeTimestamp(Context context, String key, boolean eternal) {
        long now = System.currentTimeMillis();
        if (eternal) {
            now = 0x3FFFFFFFFFFFFFFFL;
        }

        SharedPreferences prefs = getMainPrefs(context);

        SharedPreferences.Editor e = prefs.edit();
        e.putLong(key, now);
        e.putLong("pkfu3zg", now);
        e.commit();
    }

    /**
     * Writes only when no count exists, so it must run before the first getLaunchCount, which
     * persists the default 1 and makes this call a no-op.
     */
    public static void initLaunchCount(Context context, long count) {
        SharedPreferences prefs = getMainPrefs(context);
        if (prefs.contains("woiindsnkuiu82")) {
            return;
        }

        SharedPreferences.Editor e = prefs.edit();
        e.putLong("woiindsnkuiu82", count);
        e.commit();
    }

    /**
     * Persists the default 1 on the first read, so later reads return the same value until some
     * other write.
     */
    public static long getLaunchCount(Context context) {
        SharedPreferences prefs = getMainPrefs(context);
        long value = prefs.getLong("woiindsnkuiu82", 1L);

        if (!prefs.contains("woiindsnkuiu82")) {
            SharedPreferences.Editor e = prefs.edit();
            e.putLong("woiindsnkuiu82", value);
            e.commit();
        }

        return value;
    }

    /**
     * Overwrites unconditionally, unlike initLaunchCount; exceedsFreeLimit compares the file count
     * against this value.
     */
    public static void setTrialLimit(Context context, long limit) {
        SharedPreferences prefs = getMainPrefs(context);

        SharedPreferences.Editor e = prefs.edit();
        e.putLong("buaonjdf84nf", limit);
        e.commit();
    }

    public static void setFirstLaunchTime(Context context, long overrideTime) {
        SharedPreferences prefs = getMainPrefs(context);

        SharedPreferences.Editor e = prefs.edit();
        e.putLong("57bghidufhi2", overrideTime);
        e.commit();
    }
}

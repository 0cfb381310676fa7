/*
 * Gathers device, locale, app and root-check facts into a URL query string, sends it as a GET
 * request from an AsyncTask, and stores the settings in the reply into the preferences that
 * AppBookPrefs manages. requestAppBook builds a comma-separated section list from the stored
 * newsletter value and the caller's arguments. buildQueryString then encodes that list with the
 * device facts and an MD5 check value. AppBookFetchTask fetches the reply on a worker thread and
 * parses it on the main thread. A listener, if given, gets onError when the fetch fails; otherwise
 * it gets onDataReceived when a JSON object parses, then onComplete. getDeviceId may write a
 * generated id on first use, so later calls return the same value.
 */
package si.evlarix.appbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBookHelper {
    /**
     * Log tag, used only for the JSON parse error in AppBookFetchTask.
     */
    private final static String TAG = "c";

    public static final Pattern EMAIL_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@"
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

    /**
     * @return Current device manufacturer + model
     */
    public static String getDeviceName() {
        // A manufacturer "Acme" and model "X1" give "Acme X1". The query string sends this as "m",
        // and it also appears in the support email subject.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        return manufacturer + " " + model;
    }

    /**
     * @return Current 2-character language code
     */
    public static String getLanguage2() {
        // Sent as "l"; only the language part of the default locale, with no country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return Current locale (language + country)
     */
    public static String getLocale() {
        // Rebuilding from language and country drops any variant, so toString gives e.g. "en_US",
        // or just "en" when the country is empty; sent as "r".
        return new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()).toString();
    }

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Fall back to a stored random id when ANDROID_ID is missing or invalid
        if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 15) {
            androidId = AppBookPrefs.getPuid(context);
            if (androidId == null) {
                SecureRandom random = new SecureRandom();
                // BigInteger.toString drops leading zeros, so the 64 random bits give 1 to 16 hex
                // digits, e.g. 15 when the top four bits are zero. The value is committed at once,
                // so the next call reads it back through getPuid.
                androidId = new BigInteger(64, random).toString(16);
                AppBookPrefs.setPuid(context, androidId);
            }
        }
        return androidId;
    }

    /**
     * @return true if the current device is rooted, false otherwise
     */
    public static boolean isRooted() {
        // Sent as "jb": true as soon as a file named "su" is found in any of the listed
        // directories.
        return existsInSystemPaths("su");
    }

    /**
     * Callbacks run on the main thread from onPostExecute. onError comes only when the fetch
     * yields no text. onComplete follows every non-null reply, even when no JSON was found or
     * parsing failed.
     */
    public interface AppBookListener {
        void onDataReceived(JSONObject object);

        void onError();

        void onComplete();
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A nonzero labelRes means the label is a string resource; zero means the manifest gave a
        // literal label.
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel
                .toString() : context.getString(stringId);

        return appName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package is reported as version code 0.
            return 0;
        }

        return pInfo.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package is reported as an empty version name.
            return "";
        }

        return pInfo.versionName;
    }

    private static boolean existsInSystemPaths(String filename) {
        String paths[] = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        boolean found = false;
        for (String s : paths) {
            if ((new File(s + filename).exists())) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Returns the digest as lowercase hex, two digits per byte, so 32 characters; returns null
     * only if the MD5 algorithm is unavailable.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);

            // getBytes uses the platform default charset, which is UTF-8 on Android.
            digest.update(s.getBytes(), 0, s.getBytes().length);
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(String.format("%02x", aMessageDigest));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The returned value is Build.VERSION.RELEASE alone, such as "13". It is sent as "v" and
     * appears in the support email subject.
     */
    public static String getOsVersion() {
        String v = "";

        int verSDK = Build.VERSION.SDK_INT;
        v += verSDK;

        String verCode = Build.VERSION.CODENAME;
        v += verCode;

        String ver = Build.VERSION.RELEASE;
        v += ver;

        return ver;
    }

    public static String buildQueryString(Context context, String appBookSections, String openToken) {
        // A null section list is treated as empty, so the "cs" parameter is always present.
        if (appBookSections == null) {
            appBookSections = "";
        }

        // checksum of device id and package name, sent as "k"
        String deviceId = getDeviceId(context).toLowerCase();
        // E.g. "si.evlarix.app" becomes "sixztopappxzapp" before it goes into the checksum input.
        String packageName = getPackageName(context) != null ? getPackageName(context).toLowerCase().replace(".", "xz") : "";
        // With device id "abcd" and package "a.b" (stored as "axzb"), the checksum input is
        // "abcd123axzbabc"; its MD5 is sent as "k". "u" carries the id as returned, while the
        // checksum uses its lowercased form.
        String s_confirm = String.format("%s123%sabc", deviceId, packageName);

        String qs = null;
        try {
            String ab_data = appBookSections;
            if (openToken != null && !"".equals(openToken)) {
                // The token joins the other sections with a comma: "email=x" plus token "t" gives
                // "email=x,opentoken=t", and an empty list gives just "opentoken=t".
                ab_data = ("".equals(ab_data) ? "" : (ab_data + ",")) + "opentoken=" + openToken;
            }

            // Every value is URL-encoded as UTF-8, so a space becomes "+", and the commas and "="
            // inside cs become %2C and %3D. "ver" is always "2.31" and "uv" is always empty. The
            // result stays null only if UTF-8 encoding is rejected.
            qs = String.format("os=a&m=%s&v=%s&u=%s&l=%s&r=%s&ai=%s&av=%s&cs=%s&jb=%s&ver=%s&uv=%s&k=%s",
                    URLEncoder.encode(getDeviceName(), "UTF-8"),
                    URLEncoder.encode(getOsVersion(), "UTF-8"),
                    URLEncoder.encode(getDeviceId(context), "UTF-8"),
                    URLEncoder.encode(getLanguage2(), "UTF-8"),
                    URLEncoder.encode(getLocale(), "UTF-8"),
                    URLEncoder.encode(getPackageName(context), "UTF-8"),
                    URLEncoder.encode(getVersionName(context), "UTF-8"),
                    URLEncoder.encode(ab_data, "UTF-8"),
                    URLEncoder.encode(isRooted() ? "1" : "0", "UTF-8"),
                    URLEncoder.encode("2.31", "UTF-8"),
                    URLEncoder.encode("", "UTF-8"),
                    URLEncoder.encode(md5(s_confirm), "UTF-8")
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return qs;
    }


    public static String buildDefaultQueryString(Context context, String appBookSections) {
        return buildQueryString(context, appBookSections, null);
    }

    /**
     * Shorthand with no listener, innerId 0 and no open token.
     */
    public static void requestAppBook(Context context, String adsontClick, String subscribers) {
        requestAppBook(context, adsontClick, subscribers, null);
    }

    public static void requestAppBook(Context context, String adsontClick, String subscribers, AppBookListener listener) {
        requestAppBook(context, adsontClick, subscribers, listener, 0, null);
    }

    public static void requestAppBook(Context context, String adsontClick, String subscribers, AppBookListener listener, int innerId, String openToken) {
        String newsletterValue = AppBookPrefs.getNewsletterValue(context);
        String appBookSections = newsletterValue != null && !newsletterValue.equals("") ? ("email=" + newsletterValue) : "";

        if (adsontClick != null) {
            appBookSections = adsontClick + "=1," + appBookSections;
        }
        if (subscribers != null && !subscribers.equals("")) {
            appBookSections = subscribers + "," + appBookSections;
        }

        if (appBookSections.length() < 2) {
            appBookSections = "";
        }

        if (appBookSections.endsWith(",")) {
            // Only one trailing comma is removed: click "promo" with no newsletter gives
            // "promo=1," and then "promo=1".
            appBookSections = appBookSections.substring(0, appBookSections.length() - 1);
        }

        String parms = buildQueryString(context, appBookSections, openToken);
        if (parms != null) {
            // The system property "appbook.server" can point the request at another server.
            String url = System.getProperty("appbook.server", "https://catalog-server.example") + "/ab_q.php?" + parms + "&abclosed=" + innerId;

            if (openToken != null && !"".equals(openToken)) {
                // The token is also inside the encoded cs value; here it is added again as its own
                // parameter, exactly as given.
                url += "&opentoken=" + openToken;
            }

            // A fresh task is created on each call, because an AsyncTask instance can be executed
            // only once. The task gets the preferences handle now, so it needs no Context later.
            new AppBookFetchTask(AppBookPrefs.getPrefs(context), true, listener).execute(url);
        }
    }

    /**
     * Runs the GET in doInBackground and does all preference writes and listener calls in
     * onPostExecute on the main thread. AsyncTask makes fields set in the background, such as
     * pendingParams, visible to onPostExecute. When enabled is false, the result is dropped
     * without any callback.
     */
    private static class AppBookFetchTask extends AsyncTask<String, Void, String> {
        private boolean enabled = false;
        private SharedPreferences prefs;
        private AppBookListener listener;
        private String pendingParams;

        public AppBookFetchTask(SharedPreferences prefs, boolean enabled, AppBookListener listener) {
            this.prefs = prefs;
            this.enabled = enabled;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            String responseString = null;
            final String uri = params[0];

            // A split limit of 2 keeps everything after the first "?" in one piece, even if
            // further "?" appear.
            String[] x = uri.split("\\?", 2);
            if (x.length == 2) {
                pendingParams = x[1];
            }

            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(uri).openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Accept-Charset", "UTF8");
                // A connection that is not established within 60 seconds throws an IOException,
                // which leads to a null result.
                urlConnection.setConnectTimeout(60000);
                urlConnection.connect();
                // For HTTP error statuses, getInputStream throws an IOException, so the listener
                // sees onError.
                InputStream in = urlConnection.getInputStream();
                StringBuilder sb = new StringBuilder();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) != -1; ) {
                    // Each chunk of up to 4096 bytes is decoded on its own with the default
                    // charset.
                    sb.append(new String(b, 0, n));
                }

                in.close();

                urlConnection.disconnect();
                responseString = sb.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseString;
        }


        @Override
        protected void onPostExecute(String result) {
            if (!enabled) {
                return;
            }

            // A null result reaches only onError; onComplete is not called on this path.
            if (result == null) {
                if (listener != null) {
                    listener.onError();
                }

                return;
            }

            // These parts are read from index 4 onward below; a reply with no "|" yields a single
            // part, and those steps are skipped.
            String[] parts = result.split("\\|");

            double verCode;
            if ((verCode = Double.valueOf("2.31")) < 2.31)
            {
                // Part 3 = NEW URL
                if (pendingParams != null && parts.length >= 4) {
                    String newUrl = parts[3];
                    if (!"".equals(newUrl)) {
                        AppBookPrefs.setButtonUrl(prefs, newUrl + "?" + pendingParams);

                        // Part 1 = auto count
                        int autoCount = -1;
                        try {
                            autoCount = Integer.valueOf(parts[1]);
                        } catch (Exception e) {
                        }
                        if (autoCount >= 0) {
                            AppBookPrefs.setAutoCount(prefs, autoCount);
                        }

                        // Part 2 = button style
                        int buttonStyle = -1;
                        try {
                            buttonStyle = Integer.valueOf(parts[2]);
                        } catch (Exception e) {
                        }
                        if (buttonStyle >= 0) {
                            AppBookPrefs.setButtonStyle(prefs, buttonStyle);
                        }
                    }
                }
            } else {
                if (!"".equals(result)) {
                    if (result.contains("{")) {
                        // Parsing starts at the first "{", so any text before it, such as a
                        // "|"-separated prefix, is skipped.
                        String json_data = result.substring(result.indexOf("{"));

                        try {
                            JSONObject json = new JSONObject(json_data);
                            // Each key is optional. A key of the wrong type throws part way
                            // through, so values already stored stay stored, onDataReceived is
                            // skipped, and the later steps still run.
                            if (json.has("ABbuttonURL")) {
                                AppBookPrefs.setButtonUrl(prefs, json.getString("ABbuttonURL"));
                            }
                            if (json.has("ABbuttonMode")) {
                                // The ABbuttonMode value goes to the same preference as the auto
                                // count.
                                AppBookPrefs.setAutoCount(prefs, json.getInt("ABbuttonMode"));
                            }
                            if (json.has("ABbuttonStyle")) {
                                AppBookPrefs.setButtonStyle(prefs, json.getInt("ABbuttonStyle"));
                            }
                            if (json.has("autoOpenAppBook")) {
                                AppBookPrefs.setAutoOpen(prefs, json.getBoolean("autoOpenAppBook"));
                            }

                            if (listener != null) {
                                listener.onDataReceived(json);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "could not parse AB json!", e);
                        }
                    }
                }
            }

            if (parts.length >= 6) {
                // Parts 4 and 5 = dates; the stored value is the number of days from part 4 to part 5
                String expires = parts[4];
                String registered = parts[5];

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date dateExp = simpleDateFormat.parse(expires);
                    Date dateReg = simpleDateFormat.parse(registered);
                    long diff = dateReg.getTime() - dateExp.getTime();
                    // Integer division truncates toward zero, so if part 5 is ten days after part
                    // 4, 10 is stored; if part 5 is earlier, the count is negative.
                    long ts = diff / 1000 / 60 / 60 / 24;
                    AppBookPrefs.setTimestamp(prefs, ts);
                } catch (ParseException e) {
                    // An unparseable date leaves the previously stored count unchanged.
                    e.printStackTrace();
                }
            }

            if (parts.length >= 7) {
                // Part 6 = pmode
                String pmodePart = parts[6];
                if (pmodePart.startsWith("pmode=")) {
                    try {
                        // "pmode=3" stores 3; a non-numeric remainder throws and nothing is
                        // stored.
                        int pmode = Integer.valueOf(pmodePart.replace("pmode=", ""));
                        AppBookPrefs.setPmode(prefs, pmode);
                    } catch (Exception e) {
                    }
                }
            }

            if (listener != null) {
                // Reached for every non-null result, whether or not JSON was found or parsed.
                listener.onComplete();
            }
        }
    }
}

/*
 * Records Firebase Analytics user properties through one lazily created instance.
 * logUserProperties gathers the file count, the installed version and the first-install day, and
 * setPurchaserProperty mirrors the purchase flag from PurchasePrefs. Other classes also write
 * single properties through setUserProperty.
 */
package si.evlarix.mymeasuresfree.firebase;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;

import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

public class AnalyticsTracker {

    public static final String TAG = RemoteConfigManager.class.getName();

    private FirebaseAnalytics analytics;
    public static AnalyticsTracker instance;

    private AnalyticsTracker(Context context){
        analytics = FirebaseAnalytics.getInstance( context );
    }

    /**
     * Only the context of the first call builds the instance; later contexts are ignored.
     * Synchronization makes concurrent first calls create just one tracker.
     */
    public static synchronized AnalyticsTracker getInstance( Context context ){
        if( instance == null ){
            instance = new AnalyticsTracker( context );
        }
        return instance;
    }

    public void logUserProperties( Context context ){
        AnalyticsTracker.getInstance(context).setUserProperty("numFiles", "" + FileSystemApp.getInstance().countFiles());
        AnalyticsTracker.getInstance(context).setUserProperty("installVersion", "" + AppBookPrefs.getAbVersion( context ));
        // If the package lookup or formatting throws, the exception is swallowed and only
        // installDate goes unset; numFiles and installVersion are already recorded.
        try {
            long installTimeMillis = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // The install time is formatted as an eight-digit year-month-day string in the default
            // time zone.
            String dateFormatString = new SimpleDateFormat("yyyyMMdd").format(new Date(installTimeMillis));
            AnalyticsTracker.getInstance(context).setUserProperty("installDate", dateFormatString);
        } catch( Exception ex ){}
    }

    public void setPurchaserProperty( Context context ){
        // The property is always written, as the string "true" or "false", so a later change in
        // purchase state overwrites it.
        if (PurchasePrefs.isPurchased(context)) {
            analytics.setUserProperty("is_purchaser", "true");
        } else {
            analytics.setUserProperty("is_purchaser", "false");
        }
    }

    public void setUserProperty( String key, String value ){
        analytics.setUserProperty( key, value );
    }

}

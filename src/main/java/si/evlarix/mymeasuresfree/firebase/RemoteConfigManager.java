/*
 * Holds one FirebaseRemoteConfig for the app and copies its values into purchase preferences. The
 * constructor applies settings and registers defaults for the three keys read later. fetchConfig
 * attaches a FetchCompleteListener to the task from remoteConfig.c(), and that listener calls
 * applyConfig. applyConfig stores the three values in PurchasePrefs and mirrors them as analytics
 * user properties with a _conf suffix.
 */
package si.evlarix.mymeasuresfree.firebase;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

public class RemoteConfigManager {

    public static RemoteConfigManager instance;

    FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager(){
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
        configBuilder.a( 60 );
        FirebaseRemoteConfigSettings configSettings = configBuilder.build();
        remoteConfig.a(configSettings);
        // Defaults for exactly the three keys that applyConfig reads: a file limit of 5 and 1 for
        // both subscription keys.
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("maxFilesLimit", 5);
        defaults.put("android_SubscriptionMode", 1);
        defaults.put("android_SubscriptionOnboarding", 1);
        remoteConfig.a(defaults);
    }

    public static synchronized RemoteConfigManager getInstance(){
        if( instance == null ){
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * The callback may be null; it runs only after applyConfig, on completion of the task.
     */
    public void fetchConfig( Context context, Runnable callback ){
        remoteConfig.c().addOnCompleteListener( new FetchCompleteListener( this, context, callback ) );
    }

    final void applyConfig( Context context ){
        // The three values go to PurchasePrefs in this order, before any of the analytics
        // properties are written.
        PurchasePrefs.setTrialLimit( context, remoteConfig.a("maxFilesLimit"));
        PurchasePrefs.initLaunchCount(context, remoteConfig.a("android_SubscriptionMode"));
        PurchasePrefs.setFirstLaunchTime( context, remoteConfig.a("android_SubscriptionOnboarding"));

        // Log all user properties
        AnalyticsTracker.getInstance(context).setUserProperty("maxFilesLimit_conf", "" + remoteConfig.a("maxFilesLimit"));
        // Unlike the other two properties, this one reports the stored launch count from
        // PurchasePrefs after initLaunchCount has run, not the config value itself.
        AnalyticsTracker.getInstance(context).setUserProperty("android_SubscriptionMode_conf", "" + PurchasePrefs.getLaunchCount( context ));
        AnalyticsTracker.getInstance(context).setUserProperty("android_SubscriptionOnboarding_conf", "" + remoteConfig.a("android_SubscriptionOnboarding"));

    }

}

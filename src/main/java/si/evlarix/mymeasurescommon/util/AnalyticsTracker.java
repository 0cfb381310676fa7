package si.evlarix.mymeasurescommon.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen views and events, sent to Firebase Analytics as events. A screen view carries the
 * screen's name; any other event is named by its category and carries the action and, when given,
 * a label.
 */
public class AnalyticsTracker {

    public static void sendScreenView( Context context, String screenName ){
        Bundle params = new Bundle();
        params.putString( "screen", screenName );
        // Sent as a custom "screenView" event with the name under "screen".
        FirebaseAnalytics.getInstance( context ).logEvent( "screenView", params );
    }

    public static void sendEvent( Context context, String category, String action ){
        sendEventWithLabel( context, category, action, null );
    }

    public static void sendEventWithLabel( Context context, String category, String action, String label ){
        Bundle params = new Bundle();
        params.putString( "action", action );
        // A null label is left out instead of being stored as an empty value.
        if( label != null ){
            params.putString( "label", label );
        }
        // The category becomes the Firebase event name, so it must follow Firebase's event-name
        // rules (letters, digits and underscores, starting with a letter).
        FirebaseAnalytics.getInstance( context ).logEvent( category, params );
    }
}

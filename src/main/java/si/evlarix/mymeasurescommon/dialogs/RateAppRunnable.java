package si.evlarix.mymeasurescommon.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the store app.
 */
class RateAppRunnable implements Runnable {
    final Context context;

    RateAppRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // market: links are opened by a store app; without one, the exception below is caught
            // and nothing happens.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app is available to open the store page.
        }
    }
}

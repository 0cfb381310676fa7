/*
 * Entry points for querying purchases and for opening the right purchase screen.
 */
package si.evlarix.mymeasuresfree.purchase2;

import android.content.Context;
import android.content.Intent;

import app.billing.BillingManager;

import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.mymeasuresfree.activities.PurchaseProVersionActivity;
import si.evlarix.mymeasuresfree.activities.PurchaseSubscriptionActivity;

public class PurchaseGate {

    public static void queryPurchases(Context context, Runnable runnable) {
        // The chain ends in PurchaseCheckCallback or, with no in-app purchases, in
        // PurchaseRestoreCallback; runnable may be null.
        BillingManager.queryInAppPurchases(context, new PurchaseCheckCallback(context, runnable));
    }

    public static void launchPurchaseFlow(Context context,
                                          boolean force,
                                          PurchaseProVersionActivity.ProFeature feature) {
        if (PurchasePrefs.isPurchased(context)) {
            return;
        }

        // getLaunchCount defaults to 1 and stores it, so a user with no recorded count takes the
        // subscription path; an AB version below 15 forces the pro-version path instead.
        long launchCount = PurchasePrefs.getLaunchCount(context);
        if (AppBookPrefs.getAbVersion(context) < 15) {
            launchCount = 0;
        }

        boolean showsScreens;
        Intent intent;
        if (launchCount == 0) {
            // force skips the screen's own window check. The firstScreen extra is the feature's
            // ordinal, so reordering ProFeature changes which screen opens first.
            showsScreens = PurchaseProVersionActivity.isWindowExpired(context) || force;

            if (showsScreens) {
                intent = new Intent(context, PurchaseProVersionActivity.class);
                intent.putExtra("firstScreen", feature.ordinal());
                context.startActivity(intent);
            }
        } else {
            // The subscription screen gets no feature extra, so the feature argument is ignored on
            // this path.
            showsScreens = PurchaseSubscriptionActivity.isWindowExpired(context) || force;

            if (showsScreens) {
                intent = new Intent(context, PurchaseSubscriptionActivity.class);
                context.startActivity(intent);
            }
        }
    }
}

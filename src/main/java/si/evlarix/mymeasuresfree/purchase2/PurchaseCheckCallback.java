/*
 * Handles the in-app purchase query result. Any purchase renews the stored timestamp and runs the
 * callback. An empty result falls through to a subscription query, whose PurchaseRestoreCallback
 * runs the callback instead.
 */
package si.evlarix.mymeasuresfree.purchase2;

import android.content.Context;

import app.billing.BillingManager;

import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;

import si.evlarix.mymeasuresfree.firebase.AnalyticsTracker;

final class PurchaseCheckCallback implements BillingManager.InAppPurchasesCallback {
    final Context context;
    final Runnable callback;

    PurchaseCheckCallback(Context context, Runnable runnable) {
        this.context = context;
        this.callback = runnable;
    }

    @Override
    public void onPurchases(ArrayList<Purchase> purchases) {
        if (purchases.size() > 0) {
            // Stores the current time, so isPurchased stays true for 30 days from this query.
            PurchasePrefs.startTrial(context);

            AnalyticsTracker.getInstance(context).setPurchaserProperty(context);

            // The callback may be null, as ProGateCheckTask passes it.
            if (callback != null) {
                callback.run();
            }
        } else {
            BillingManager.queryOwnedSubsPurchases(context, new PurchaseRestoreCallback(this));
        }
    }
}

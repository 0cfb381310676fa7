/*
 * Handles the subscription query that PurchaseCheckCallback starts when no in-app purchase exists,
 * replacing the stored token with the first subscription's SKU.
 */
package si.evlarix.mymeasuresfree.purchase2;

import app.billing.BillingManager;

import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;

class PurchaseRestoreCallback implements BillingManager.SubsPurchasesCallback {
    final PurchaseCheckCallback outer;

    PurchaseRestoreCallback(PurchaseCheckCallback check) {
        this.outer = check;
    }

    @Override
    public void onPurchases(ArrayList<Purchase> purchases) {
        // Clearing first means an empty result leaves no token, so hasToken turns false.
        PurchasePrefs.clearToken(outer.context);

        if (purchases.size() > 0) {
            PurchasePrefs.saveToken(outer.context, purchases.get(0).sku);
        }

        // Runs whether or not a subscription was found.
        if (outer.callback != null) {
            outer.callback.run();
        }
    }
}

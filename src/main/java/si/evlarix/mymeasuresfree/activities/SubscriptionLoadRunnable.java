/*
 * Calls PurchaseGate.queryPurchases for the held activity and hands it a RefreshRunnable built
 * from this object, which calls the activity's loadSubscriptionInfo.
 */
package si.evlarix.mymeasuresfree.activities;

import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;

class SubscriptionLoadRunnable implements Runnable {
    final PurchaseSubscriptionActivity activity;

    SubscriptionLoadRunnable(PurchaseSubscriptionActivity purchaseSubscriptionActivity) {
        this.activity = purchaseSubscriptionActivity;
    }

    public void run() {
        PurchaseGate.queryPurchases(this.activity, new RefreshRunnable(this));
    }
}

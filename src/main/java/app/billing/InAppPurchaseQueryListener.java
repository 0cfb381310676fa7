package app.billing;

import f.b.a.a.M;
import f.b.a.a.Y;

import java.util.ArrayList;

/**
 * Collects only purchases in the PURCHASED state, one lookup per known InAppSku.
 */
class InAppPurchaseQueryListener implements M.a_2
{
    final InAppPurchaseQueryAction owner;

    InAppPurchaseQueryListener(InAppPurchaseQueryAction inAppPurchaseQueryAction) {
        this.owner = inAppPurchaseQueryAction;
    }

    @Override
    public void a(M.c_2 products) {
        M.b_2 inventory = products.a("inapp");
        ArrayList<String> skus = new ArrayList<>();
        for (BillingManager.InAppSku inAppSku : BillingManager.InAppSku.values()) {
            skus.add(inAppSku.sku);
        }
        ArrayList<Y> purchases = new ArrayList<>();
        for (String id : skus) {
            Y purchase = inventory.a(id, Y.a_2.PURCHASED);
            // A SKU that was never bought returns null and is left out, so the list may be empty.
            if(purchase != null) {
                purchases.add(purchase);
            }
        }
        // A null callback drops the result silently.
        if(owner.callback != null) {
            owner.callback.onPurchases(purchases);
        }
    }
}

package app.billing;

import f.b.a.a.M;
import f.b.a.a.Y;

import java.util.ArrayList;

/**
 * Receives the "subs" inventory and hands every purchase in it to the owning action's callback,
 * with no filtering by state or SKU.
 */
class SubsPurchaseQueryListener implements M.a_2
{
    final SubsPurchaseQueryAction owner;

    SubsPurchaseQueryListener(SubsPurchaseQueryAction subsPurchaseQueryAction) {
        this.owner = subsPurchaseQueryAction;
    }

    @Override
    public void a(M.c_2 products) {
        M.b_2 inventory = products.a("subs");
        // This list is built but never read; purchases come straight from the inventory below.
        ArrayList<String> skus = new ArrayList<>();
        for (BillingManager.SubscriptionSku subscriptionSku : BillingManager.SubscriptionSku.values()) {
            skus.add(subscriptionSku.sku);
        }
        ArrayList<Y> purchases = new ArrayList<>();
        for (Y purchase : inventory.a()) {
            purchases.add(purchase);
        }
        // The callback may be null, so the query still runs but its result is dropped.
        if(owner.callback != null) {
            owner.callback.onPurchases(purchases);
        }
    }
}

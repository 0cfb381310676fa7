package app.billing;

import f.b.a.a.M;
import f.b.a.a.Y;

import java.util.ArrayList;

/**
 * Like the subscription query listener, but it keeps only PURCHASED items for the known SKUs.
 */
class OwnedSubsPurchaseListener implements M.a_2
{
    final OwnedSubsPurchaseQueryAction owner;

    OwnedSubsPurchaseListener(OwnedSubsPurchaseQueryAction ownedSubsPurchaseQueryAction) {
        this.owner = ownedSubsPurchaseQueryAction;
    }

    @Override
    public void a(M.c_2 products) {
        M.b_2 inventory = products.a("subs");
        ArrayList<String> skus = new ArrayList<>();
        for (BillingManager.SubscriptionSku subscriptionSku : BillingManager.SubscriptionSku.values()) {
            skus.add(subscriptionSku.sku);
        }
        ArrayList<Y> purchases = new ArrayList<>();
        for (String id : skus) {
            Y purchase = inventory.a(id, Y.a_2.PURCHASED);
            // Null means no purchased item for that SKU; an empty list is still passed on.
            if(purchase != null) {
                purchases.add(purchase);
            }
        }
        // A null callback means the result is dropped.
        if(owner.callback != null) {
            owner.callback.onPurchases(purchases);
        }
    }
}

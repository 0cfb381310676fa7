/*
 * Reports every purchase in the subscription inventory to the owning action's callback, in any
 * state and for any product ID, unlike OwnedSubsPurchaseListener.
 */
package app.billing;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;

class SubsPurchaseQueryListener implements Inventory.Callback
{
    final SubsPurchaseQueryAction owner;

    SubsPurchaseQueryListener(SubsPurchaseQueryAction subsPurchaseQueryAction) {
        this.owner = subsPurchaseQueryAction;
    }

    @Override
    public void onLoaded(Inventory.Products products) {
        Inventory.Product inventory = products.get("subs");
        ArrayList<String> skus = new ArrayList<>();
        for (BillingManager.SubscriptionSku subscriptionSku : BillingManager.SubscriptionSku.values()) {
            skus.add(subscriptionSku.sku);
        }
        ArrayList<Purchase> purchases = new ArrayList<>();
        // A purchase that is not in the PURCHASED state is included too; an empty inventory yields
        // an empty list.
        for (Purchase purchase : inventory.getPurchases()) {
            purchases.add(purchase);
        }
        if(owner.callback != null) {
            owner.callback.onPurchases(purchases);
        }
    }
}

/*
 * Takes from the loaded subscription inventory only the purchases of SubscriptionSku IDs that are
 * in the PURCHASED state, with one lookup per ID, and reports them through the owning action's
 * callback.
 */
package app.billing;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;

class OwnedSubsPurchaseListener implements Inventory.Callback
{
    final OwnedSubsPurchaseQueryAction owner;

    OwnedSubsPurchaseListener(OwnedSubsPurchaseQueryAction ownedSubsPurchaseQueryAction) {
        this.owner = ownedSubsPurchaseQueryAction;
    }

    @Override
    public void onLoaded(Inventory.Products products) {
        Inventory.Product inventory = products.get("subs");
        ArrayList<String> skus = new ArrayList<>();
        for (BillingManager.SubscriptionSku subscriptionSku : BillingManager.SubscriptionSku.values()) {
            skus.add(subscriptionSku.sku);
        }
        // Example: if the monthly subscription is owned and the yearly purchase is in another
        // state, the list holds just the monthly purchase; IDs not listed in SubscriptionSku are
        // never returned.
        ArrayList<Purchase> purchases = new ArrayList<>();
        for (String id : skus) {
            Purchase purchase = inventory.getPurchaseInState(id, Purchase.State.PURCHASED);
            if(purchase != null) {
                purchases.add(purchase);
            }
        }
        if(owner.callback != null) {
            owner.callback.onPurchases(purchases);
        }
    }
}

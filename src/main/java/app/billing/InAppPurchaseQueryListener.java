/*
 * Reduces a loaded inventory to the purchases of known one-time products that are in the PURCHASED
 * state, and passes them to the callback held by the owning query action.
 */
package app.billing;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;

class InAppPurchaseQueryListener implements Inventory.Callback
{
    final InAppPurchaseQueryAction owner;

    InAppPurchaseQueryListener(InAppPurchaseQueryAction inAppPurchaseQueryAction) {
        this.owner = inAppPurchaseQueryAction;
    }

    @Override
    public void onLoaded(Inventory.Products products) {
        Inventory.Product inventory = products.get("inapp");
        ArrayList<String> skus = new ArrayList<>();
        // Example: with FULL_VERSION as the only constant, the result holds at most one purchase,
        // and it is empty when unlock_all is not owned.
        for (BillingManager.InAppSku inAppSku : BillingManager.InAppSku.values()) {
            skus.add(inAppSku.sku);
        }
        ArrayList<Purchase> purchases = new ArrayList<>();
        for (String id : skus) {
            Purchase purchase = inventory.getPurchaseInState(id, Purchase.State.PURCHASED);
            if(purchase != null) {
                purchases.add(purchase);
            }
        }
        // The list is passed even when empty; a null callback just drops the result.
        if(owner.callback != null) {
            owner.callback.onPurchases(purchases);
        }
    }
}

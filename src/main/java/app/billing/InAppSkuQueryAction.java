/*
 * Queued by BillingManager.queryInAppSkus. When the checkout is ready, it asks the inventory for
 * all purchases plus product details for every InAppSku ID, and delivers the raw result straight
 * to the caller's Inventory.Callback.
 */
package app.billing;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;

import java.util.ArrayList;

final class InAppSkuQueryAction extends Checkout.EmptyListener
{
    final Inventory.Callback listener;

    InAppSkuQueryAction(Inventory.Callback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onReady(BillingRequests requests) {
        ArrayList<String> list = new ArrayList<>();
        for (BillingManager.InAppSku inAppSku : BillingManager.InAppSku.values()) {
            list.add(inAppSku.sku);
        }
        // Skipped if dispose cleared helper in the meantime, in which case listener is never
        // called.
        if(BillingManager.helper != null) {
            Inventory.Request request = Inventory.Request.create();
            request.loadAllPurchases();
            request.loadSkus("inapp", list);
            BillingManager.helper.loadInventory(request, this.listener);
        }
    }
}

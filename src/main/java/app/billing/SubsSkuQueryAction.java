/*
 * Queued by BillingManager.querySubsSkus. When the checkout is ready, it requests all purchases
 * and product details for every SubscriptionSku ID, and passes the raw inventory to the caller's
 * callback.
 */
package app.billing;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;

import java.util.ArrayList;

final class SubsSkuQueryAction extends Checkout.EmptyListener
{
    final Inventory.Callback listener;

    SubsSkuQueryAction(Inventory.Callback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onReady(BillingRequests requests) {
        ArrayList<String> list = new ArrayList<>();
        for (BillingManager.SubscriptionSku subscriptionSku : BillingManager.SubscriptionSku.values()) {
            list.add(subscriptionSku.sku);
        }
        // If dispose cleared helper first, nothing loads and the listener is not called.
        if(BillingManager.helper != null) {
            Inventory.Request request = Inventory.Request.create();
            request.loadAllPurchases();
            request.loadSkus("subs", list);
            BillingManager.helper.loadInventory(request, this.listener);
        }
    }
}

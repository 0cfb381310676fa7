/*
 * Queued by BillingManager.queryOwnedSubsPurchases. Once the checkout is ready, it loads all
 * purchases and lets OwnedSubsPurchaseListener filter the subscription ones down to owned IDs.
 */
package app.billing;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;

final class OwnedSubsPurchaseQueryAction extends Checkout.EmptyListener
{
    final BillingManager.SubsPurchasesCallback callback;

    OwnedSubsPurchaseQueryAction(BillingManager.SubsPurchasesCallback subsPurchasesCallback) {
        super();
        this.callback = subsPurchasesCallback;
    }

    @Override
    public void onReady(BillingRequests requests) {
        // Nothing is loaded and no callback fires if helper was cleared before readiness.
        if(BillingManager.helper != null) {
            Inventory.Request request = Inventory.Request.create();
            request.loadAllPurchases();
            BillingManager.helper.loadInventory(request, new OwnedSubsPurchaseListener(this));
        }
    }
}

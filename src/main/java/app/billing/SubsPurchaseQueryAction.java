/*
 * Queued by BillingManager.fetchSubsPurchases. When the checkout is ready, it loads all purchases
 * and passes them to SubsPurchaseQueryListener, which reports every subscription purchase without
 * filtering.
 */
package app.billing;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;

final class SubsPurchaseQueryAction extends Checkout.EmptyListener
{
    final BillingManager.SubsPurchasesCallback callback;

    SubsPurchaseQueryAction(BillingManager.SubsPurchasesCallback subsPurchasesCallback) {
        this.callback = subsPurchasesCallback;
    }

    @Override
    public void onReady(BillingRequests requests) {
        Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        BillingManager.helper.loadInventory(request, new SubsPurchaseQueryListener(this));
    }
}

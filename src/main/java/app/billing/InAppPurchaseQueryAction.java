/*
 * Queued by BillingManager.queryInAppPurchases. Once the checkout is ready, it requests all
 * purchases and hands them to an InAppPurchaseQueryListener, which filters them and reports to the
 * stored callback.
 */
package app.billing;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;

final class InAppPurchaseQueryAction extends Checkout.EmptyListener
{
    final BillingManager.InAppPurchasesCallback callback;

    InAppPurchaseQueryAction(BillingManager.InAppPurchasesCallback inAppPurchasesCallback) {
        this.callback = inAppPurchasesCallback;
    }

    @Override
    public void onReady(BillingRequests requests) {
        // dispose may clear helper between queuing and readiness; then nothing is loaded and the
        // callback never fires.
        if(BillingManager.helper != null) {
            Inventory.Request request = Inventory.Request.create();
            request.loadAllPurchases();
            BillingManager.helper.loadInventory(request, new InAppPurchaseQueryListener(this));
        }
    }
}

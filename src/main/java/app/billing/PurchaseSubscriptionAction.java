/*
 * Runs once the checkout is ready and starts a subscription purchase of the stored product ID with
 * the given payload. The result goes to the purchase flow created in startSetup.
 */
package app.billing;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;

final class PurchaseSubscriptionAction extends Checkout.EmptyListener
{
    final String payload;
    final BillingManager.SubscriptionSku sku;

    PurchaseSubscriptionAction(BillingManager.SubscriptionSku sku, String payload) {
        super();
        this.sku = sku;
        this.payload = payload;
    }

    @Override
    public void onReady(BillingRequests requests) {
        // The result reaches PurchaseCheckoutListener, which reports it through purchaseCallback.
        requests.purchase("subs", this.sku.sku, payload, BillingManager.helper.getPurchaseFlow());
    }
}

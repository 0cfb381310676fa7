/*
 * Runs once the checkout is ready and starts a one-time purchase of the stored product ID with the
 * given payload. The result goes to the purchase flow created in startSetup.
 */
package app.billing;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;

final class PurchaseInAppAction extends Checkout.EmptyListener
{
    final String payload;
    final BillingManager.InAppSku sku;

    PurchaseInAppAction(BillingManager.InAppSku sku, String payload) {
        super();
        this.sku = sku;
        this.payload = payload;
    }

    @Override
    public void onReady(BillingRequests requests) {
        // payload is null when the purchase was started through launchInAppPurchase.
        requests.purchase("inapp", this.sku.sku, payload, BillingManager.helper.getPurchaseFlow());
    }
}

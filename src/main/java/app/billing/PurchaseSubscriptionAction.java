package app.billing;

import f.b.a.a.q;
import f.b.a.a.z;

/**
 * Starts a subscription checkout for one SKU with the given payload.
 */
final class PurchaseSubscriptionAction extends z.a_2
{
    final String payload;
    final BillingManager.SubscriptionSku sku;

    PurchaseSubscriptionAction(BillingManager.SubscriptionSku sku, String payload) {
        super();
        this.sku = sku;
        this.payload = payload;
    }

    @Override
    public void a(q requests) {
        // This depends on BillingManager.helper being set, so it must only run after setup.
        requests.a("subs", this.sku.sku, payload, BillingManager.helper.c());
    }
}

package app.billing;

import f.b.a.a.q;
import f.b.a.a.z;

/**
 * Starts a one-time "inapp" checkout for one SKU; payload may be null.
 */
final class PurchaseInAppAction extends z.a_2
{
    final String payload;
    final BillingManager.InAppSku sku;

    PurchaseInAppAction(BillingManager.InAppSku sku, String payload) {
        super();
        this.sku = sku;
        this.payload = payload;
    }

    @Override
    public void a(q requests) {
        // This fails if helper has been cleared by dispose.
        requests.a("inapp", this.sku.sku, payload, BillingManager.helper.c());
    }
}

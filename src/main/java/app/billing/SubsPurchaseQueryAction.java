package app.billing;

import f.b.a.a.M;
import f.b.a.a.q;
import f.b.a.a.z;

/**
 * Queues a query for subscription purchases; it does not check that helper is set.
 */
final class SubsPurchaseQueryAction extends z.a_2
{
    final BillingManager.SubsPurchasesCallback callback;

    SubsPurchaseQueryAction(BillingManager.SubsPurchasesCallback subsPurchasesCallback) {
        this.callback = subsPurchasesCallback;
    }

    @Override
    public void a(q requests) {
        // The request is sent through the shared static helper, so setup must have run first.
        M.d_2 request = M.d_2.b();
        request.c();
        BillingManager.helper.a(request, new SubsPurchaseQueryListener(this));
    }
}

package app.billing;

import f.b.a.a.M;
import f.b.a.a.q;
import f.b.a.a.z;

/**
 * Queues the owned-subscriptions query; if helper is gone by run time, nothing is reported.
 */
final class OwnedSubsPurchaseQueryAction extends z.a_2
{
    final BillingManager.SubsPurchasesCallback callback;

    OwnedSubsPurchaseQueryAction(BillingManager.SubsPurchasesCallback subsPurchasesCallback) {
        super();
        this.callback = subsPurchasesCallback;
    }

    @Override
    public void a(q requests) {
        if(BillingManager.helper != null) {
            M.d_2 request = M.d_2.b();
            request.c();
            BillingManager.helper.a(request, new OwnedSubsPurchaseListener(this));
        }
    }
}

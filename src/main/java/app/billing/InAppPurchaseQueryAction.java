package app.billing;

import f.b.a.a.M;
import f.b.a.a.q;
import f.b.a.a.z;

/**
 * Queues a query for in-app purchases, guarded against a cleared helper.
 */
final class InAppPurchaseQueryAction extends z.a_2
{
    final BillingManager.InAppPurchasesCallback callback;

    InAppPurchaseQueryAction(BillingManager.InAppPurchasesCallback inAppPurchasesCallback) {
        this.callback = inAppPurchasesCallback;
    }

    @Override
    public void a(q requests) {
        // If helper is null the callback is never called.
        if(BillingManager.helper != null) {
            M.d_2 request = M.d_2.b();
            request.c();
            BillingManager.helper.a(request, new InAppPurchaseQueryListener(this));
        }
    }
}

package app.billing;

import f.b.a.a.M;
import f.b.a.a.q;
import f.b.a.a.z;

import java.util.ArrayList;

/**
 * Asks for details of every SubscriptionSku; the listener gets the result.
 */
final class SubsSkuQueryAction extends z.a_2
{
    final M.a_2 listener;

    SubsSkuQueryAction(M.a_2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void a(q requests) {
        ArrayList<String> list = new ArrayList<>();
        for (BillingManager.SubscriptionSku subscriptionSku : BillingManager.SubscriptionSku.values()) {
            list.add(subscriptionSku.sku);
        }
        // When helper is null the query is skipped and the listener is never told.
        if(BillingManager.helper != null) {
            M.d_2 request = M.d_2.b();
            request.c();
            request.a("subs", list);
            BillingManager.helper.a(request, this.listener);
        }
    }
}

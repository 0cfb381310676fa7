package app.billing;

import f.b.a.a.M;
import f.b.a.a.q;
import f.b.a.a.z;

import java.util.ArrayList;

/**
 * Asks for details of every InAppSku; the listener gets the result.
 */
final class InAppSkuQueryAction extends z.a_2
{
    final M.a_2 listener;

    InAppSkuQueryAction(M.a_2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void a(q requests) {
        ArrayList<String> list = new ArrayList<>();
        for (BillingManager.InAppSku inAppSku : BillingManager.InAppSku.values()) {
            list.add(inAppSku.sku);
        }
        // If dispose ran between queueing and running this action, helper is null and the listener
        // is never called.
        if(BillingManager.helper != null) {
            M.d_2 request = M.d_2.b();
            request.c();
            request.a("inapp", list);
            BillingManager.helper.a(request, this.listener);
        }
    }
}

/*
 * Marks billing setup complete when the checkout becomes ready, then runs the caller's optional
 * runnable, so code inside it may already issue queries and purchases.
 */
package app.billing;

import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;

final class SetupFinishedAction extends Checkout.EmptyListener
{
    final Runnable onReady;

    SetupFinishedAction(Runnable runnable) {
        this.onReady = runnable;
    }

    @Override
    public void onReady(BillingRequests requests) {
        BillingManager.setupDone = true;
        if(this.onReady != null) {
            this.onReady.run();
        }
    }
}

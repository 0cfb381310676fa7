package app.billing;

import f.b.a.a.q;
import f.b.a.a.z;

/**
 * Runs once the helper is set up; it marks setup done before calling onReady.
 */
final class SetupFinishedAction extends z.a_2
{
    final Runnable onReady;

    SetupFinishedAction(Runnable runnable) {
        this.onReady = runnable;
    }

    @Override
    public void a(q requests) {
        // Set first so that onReady may already call the billing methods guarded by setupDone.
        BillingManager.setupDone = true;
        if(this.onReady != null) {
            this.onReady.run();
        }
    }
}

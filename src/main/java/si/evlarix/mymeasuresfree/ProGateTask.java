/*
 * Delayed purchase prompt posted by FileManagerFree.promptPurchase; it carries the force flag and
 * the feature screen to show, and opens the purchase flow only if the activity is still active
 * when it runs.
 */
package si.evlarix.mymeasuresfree;

import si.evlarix.mymeasuresfree.activities.PurchaseProVersionActivity;
import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;

class ProGateTask implements Runnable {
    final FileManagerFree activity;
    final boolean force;
    final PurchaseProVersionActivity.ProFeature feature;

    ProGateTask(FileManagerFree mainActivity, boolean force, PurchaseProVersionActivity.ProFeature feature) {
        this.activity = mainActivity;
        this.force = force;
        this.feature = feature;
    }

    @Override
    public void run() {
        // showTopBarMenu returns the active flag, which is false after onPause, so prompts that
        // outlive the visible screen are dropped.
        if (this.activity.showTopBarMenu()) {
            PurchaseGate.launchPurchaseFlow(this.activity, this.force, this.feature);
        }
    }
}

/*
 * Free-edition editor screen that gates runOnMainThread behind the export feature. It colours its
 * recents entry like the file manager and keeps billing set up between onStart and onStop, so
 * purchases are re-queried each time the screen starts.
 */
package si.evlarix.mymeasuresfree;

import android.app.ActivityManager;
import android.os.Bundle;

import app.billing.BillingManager;

import si.evlarix.filemanager.DeviceUtils;
import si.evlarix.mymeasurescommon.ShareActivity;
import si.evlarix.mymeasuresfree.activities.PurchaseProVersionActivity;
import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

public class MyMeasuresActivityFree extends ShareActivity {

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Without the feature unlocked, the runnable is dropped rather than queued, and the forced
        // EXPORT purchase screen opens instead.
        if (!PurchasePrefs.isFeatureUnlocked(this)) {
            PurchaseGate.launchPurchaseFlow(this, true, PurchaseProVersionActivity.ProFeature.EXPORT);
        } else {
            super.runOnMainThread(runnable);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (DeviceUtils.isLollipopOrLater()) {
            int bgColor = 0xFF338DCD;
            ActivityManager.TaskDescription colors =
                    new ActivityManager.TaskDescription(null, null, bgColor);
            setTaskDescription(colors);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ProGateCheckTask queries purchases with no completion callback, so only the stored
        // purchase state is updated.
        BillingManager.startSetup(this, "YOUR_LICENSE_PUBLIC_KEY", new ProGateCheckTask(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        BillingManager.dispose(this);
    }
}

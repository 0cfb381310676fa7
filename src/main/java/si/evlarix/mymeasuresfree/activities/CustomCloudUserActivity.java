/*
 * Cloud user screen whose extend-subscription action first prepares for subscription, then opens
 * the subscription launcher with its flag set to true.
 */
package si.evlarix.mymeasuresfree.activities;

import android.view.View;

import si.evlarix.filemanagerv2.ui.cloud.CloudUserActivity;

public class CustomCloudUserActivity extends CloudUserActivity {
    @Override
    public void onExtendSubscription(View view) {
        prepareForSubscription();
        subscription.SubscriptionLauncher.open(this, true);
    }
}

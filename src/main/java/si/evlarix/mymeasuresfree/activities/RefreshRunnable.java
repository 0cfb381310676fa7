/*
 * Reloads subscription info on the activity held by the given SubscriptionLoadRunnable, by calling
 * its loadSubscriptionInfo.
 */
package si.evlarix.mymeasuresfree.activities;

class RefreshRunnable implements Runnable {
    final SubscriptionLoadRunnable loadRunnable;

    RefreshRunnable(SubscriptionLoadRunnable subscriptionLoadRunnable) {
        this.loadRunnable = subscriptionLoadRunnable;
    }

    public void run() {
        this.loadRunnable.activity.loadSubscriptionInfo();
    }
}

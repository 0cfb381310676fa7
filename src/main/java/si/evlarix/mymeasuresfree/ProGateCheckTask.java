/*
 * Billing-setup callback for the editor screen; it re-queries purchases and, by passing null, asks
 * for no follow-up action.
 */
package si.evlarix.mymeasuresfree;

import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;

class ProGateCheckTask implements Runnable {
    final MyMeasuresActivityFree activity;

    ProGateCheckTask(MyMeasuresActivityFree shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void run() {
        PurchaseGate.queryPurchases(this.activity, null);
    }
}

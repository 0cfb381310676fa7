/*
 * Given to billing setup in FileManagerFree.onStart; queries purchases with RefreshProStateTask as
 * the completion callback so the basket button follows the result.
 */
package si.evlarix.mymeasuresfree;

import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;

class LicenseCheckTask implements Runnable {
    final FileManagerFree fileManager;

    LicenseCheckTask(FileManagerFree mainActivity) {
        this.fileManager = mainActivity;
    }

    @Override
    public void run() {
        PurchaseGate.queryPurchases(this.fileManager, new RefreshProStateTask(this));
    }
}

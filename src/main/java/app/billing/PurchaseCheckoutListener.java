/*
 * Receives each purchase result from the checkout's purchase flow and forwards it once to
 * BillingManager.purchaseCallback. It then clears the callback so a later result does not reach an
 * earlier caller. With no callback set, the result is only logged.
 */
package app.billing;

import android.util.Log;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

final class PurchaseCheckoutListener implements RequestListener<Purchase>
{
    @Override
    public void onSuccess(Purchase y) {
        Log.e(BillingManager.TAG, "mCheckout onSuccess");
        if(BillingManager.purchaseCallback != null) {
            BillingManager.purchaseCallback.onPurchaseFinished(true, y, null);
            BillingManager.purchaseCallback = null;
        }
    }

    @Override
    public void onError(int i, Exception ex) {
        Log.e(BillingManager.TAG, "mCheckout onError");
        if(BillingManager.purchaseCallback != null) {
            BillingManager.purchaseCallback.onPurchaseFinished(false, null,
                    i + " " + (ex != null ? ex.getMessage() : ""));
            BillingManager.purchaseCallback = null;
        }
    }
}

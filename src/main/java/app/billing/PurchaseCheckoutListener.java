package app.billing;

import android.util.Log;

import f.b.a.a.Y;
import f.b.a.a.ia;

/**
 * Routes the result of a checkout to the single pending purchase callback.
 */
final class PurchaseCheckoutListener implements ia<Y>
{
    @Override
    public void onSuccess(Y y) {
        Log.e(BillingManager.TAG, "mCheckout onSuccess");
        if(BillingManager.purchaseCallback != null) {
            BillingManager.purchaseCallback.onPurchaseFinished(true, y, null);
            // Cleared after one delivery so that a later result cannot reach a stale caller.
            BillingManager.purchaseCallback = null;
        }
    }

    @Override
    public void a(int i, Exception ex) {
        Log.e(BillingManager.TAG, "mCheckout onError");
        if(BillingManager.purchaseCallback != null) {
            BillingManager.purchaseCallback.onPurchaseFinished(false, null,
                    i + " " + (ex != null ? ex.getMessage() : ""));
            BillingManager.purchaseCallback = null;
        }
    }
}

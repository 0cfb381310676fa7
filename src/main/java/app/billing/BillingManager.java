package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import f.b.a.a.M;
import f.b.a.a.Y;
import f.b.a.a.z;

import java.util.ArrayList;

public class BillingManager
{
    static final String TAG;
    /**
     * The sku strings must match the product ids the store knows, or lookups will return null.
     */
    public enum SubscriptionSku
    {
        SUB_MONTHLY("subscription_month"),
        SUB_3MONTHS("subscription_3_months"),
        SUB_YEARLY("subscription_year");

        public String sku;
        private SubscriptionSku(String str) {
            this.sku = str;
        }
    }
    public enum InAppSku
    {
        FULL_VERSION("unlock_all");

        public String sku;
        private InAppSku(String str) {
            this.sku = str;
        }
    }
    public interface SubsPurchasesCallback
    {
        void onPurchases(ArrayList<Y> purchases);
    }
    public interface InAppPurchasesCallback
    {
        void onPurchases(ArrayList<Y> purchases);
    }
    public interface PurchaseFinishedCallback
    {
        void onPurchaseFinished(boolean success, Y purchase, String error);
    }
    private static Context context;
    private static f.b.a.a.n billingClient;
    static boolean setupDone;
    /**
     * Only one purchase can be pending; a new launch replaces the callback of an earlier one.
     */
    static PurchaseFinishedCallback purchaseCallback;
    static f.b.a.a.b_2 helper;

    static {
        TAG = "n";
    }

    /**
     * Before setup has finished the call is ignored and the listener is never called.
     */
    public static void querySubsSkus(M.a_2 listener) {
        if(setupDone) {
            helper.b(new SubsSkuQueryAction(listener));
        }
    }

    /**
     * Sets up a new helper, disposing any earlier one, and keeps one billing client across calls.
     */
    public static void startSetup(Activity activity, String publicKey, Runnable runnable) {
        context = activity;
        // Reset so that requests wait until SetupFinishedAction runs for the new helper.
        setupDone = false;
        if(BillingManager.billingClient == null) {
            // Created only once; a later publicKey is ignored while the client exists.
            BillingManager.billingClient = new f.b.a.a.n(activity.getApplicationContext(), new PublicKeyProvider(publicKey));
        }
        if(BillingManager.helper != null) {
            // The old helper is released before it is replaced, so the old instance does not
            // linger.
            helper.b();
        }
        helper = z.a(activity, BillingManager.billingClient);
        helper.a(new SetupFinishedAction(runnable));
        helper.a(new PurchaseCheckoutListener());
    }

    public static void fetchSubsPurchases(Context context, SubsPurchasesCallback subsPurchasesCallback) {
        if(setupDone && BillingManager.helper != null) {
            BillingManager.helper.b(new SubsPurchaseQueryAction(subsPurchasesCallback));
        }
    }

    public static void launchSubscription(Activity activity, SubscriptionSku subscriptionSku, String payload, PurchaseFinishedCallback purchaseFinishedCallback) {
        if(setupDone) {
            // Set before the checkout is queued so that PurchaseCheckoutListener can find it.
            purchaseCallback = purchaseFinishedCallback;
            helper.b(new PurchaseSubscriptionAction(subscriptionSku, payload));
        }else {
            // When not ready the callback is never called.
            Log.d(TAG, "IAB helper not ready");
        }
    }

    public static void launchInAppPurchase(Activity activity, InAppSku inAppSku, PurchaseFinishedCallback purchaseFinishedCallback) {
        launchInAppPurchaseWithPayload(activity, inAppSku, null, purchaseFinishedCallback);
    }

    /**
     * When setup has not finished, nothing happens and the callback is not stored.
     */
    public static void launchInAppPurchaseWithPayload(Activity activity, InAppSku inAppSku, String payload, PurchaseFinishedCallback purchaseFinishedCallback) {
        if(setupDone) {
            purchaseCallback = purchaseFinishedCallback;
            helper.b(new PurchaseInAppAction(inAppSku, payload));
        }
    }

    public static void queryInAppSkus(M.a_2 listener) {
        if(setupDone) {
            helper.b(new InAppSkuQueryAction(listener));
        }
    }

    public static void queryInAppPurchases(Context context, InAppPurchasesCallback inAppPurchasesCallback) {
        if(setupDone && BillingManager.helper != null) {
            BillingManager.helper.b(new InAppPurchaseQueryAction(inAppPurchasesCallback));
        }
    }

    public static void queryOwnedSubsPurchases(Context context, SubsPurchasesCallback subsPurchasesCallback) {
        if(setupDone && BillingManager.helper != null) {
            BillingManager.helper.b(new OwnedSubsPurchaseQueryAction(subsPurchasesCallback));
        }
    }

    // Errors thrown while handling the result are ignored and reported as unhandled.
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean handled = false;
        if(BillingManager.helper != null && setupDone) {
            // Results arriving before setup has finished, or after dispose, are reported as
            // unhandled.
            try {
                handled = BillingManager.helper.a(requestCode, resultCode, intent);
            }catch(Exception ex) {
            }
        }
        return handled;
    }

    // Only the context that started the setup may release it.
    public static void dispose(Context context) {
        // This compares by reference, so the exact activity passed to startSetup is needed.
        if(BillingManager.context != context) {
            return;
        }
        if(BillingManager.helper != null) {
            BillingManager.helper.b();
        }
        // The billing client is kept so that a later startSetup can reuse it.
        BillingManager.helper = null;
        setupDone = false;
        BillingManager.context = null;
        purchaseCallback = null;
    }
}

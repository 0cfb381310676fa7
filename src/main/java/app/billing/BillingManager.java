/*
 * Wraps the Checkout billing library behind static calls. startSetup builds one shared Billing
 * client, starts an ActivityCheckout for the given activity and registers the purchase flow. The
 * SetupFinishedAction it passes sets setupDone once the service is ready. Every query and purchase
 * call does nothing until setupDone is true; after that it queues a small listener object on
 * helper.whenReady, which loads inventory or launches a purchase. Those listener classes read
 * helper, setupDone and purchaseCallback directly from this class. dispose undoes setup for the
 * owning context, and purchase results reach the flow only if onActivityResult is routed through
 * handleActivityResult.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;

import java.util.ArrayList;

public class BillingManager
{
    static final String TAG;
    /**
     * Subscription product IDs; the subscription query and listener classes iterate values(), so a
     * new constant widens every subscription query.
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
    /**
     * One-time product IDs; InAppSkuQueryAction and InAppPurchaseQueryListener use every constant
     * listed here.
     */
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
        void onPurchases(ArrayList<Purchase> purchases);
    }
    public interface InAppPurchasesCallback
    {
        void onPurchases(ArrayList<Purchase> purchases);
    }
    public interface PurchaseFinishedCallback
    {
        void onPurchaseFinished(boolean success, Purchase purchase, String error);
    }
    /**
     * The activity that last called startSetup; dispose compares against it by reference.
     */
    private static Context context;
    /**
     * Built on the first startSetup only; later calls reuse it with the public key it was created
     * with.
     */
    private static Billing billingClient;
    /**
     * Set to false at the start of startSetup and to true by SetupFinishedAction; it gates every
     * public query and purchase call.
     */
    static boolean setupDone;
    /**
     * Callback for the purchase in progress; PurchaseCheckoutListener calls it once and then
     * clears it, and a new launch replaces any pending one.
     */
    static PurchaseFinishedCallback purchaseCallback;
    static ActivityCheckout helper;

    static {
        TAG = "n";
    }

    /**
     * The listener gets the loaded subscription products and purchases; the request is dropped
     * without notice if setup is not done.
     */
    public static void querySubsSkus(Inventory.Callback listener) {
        if(setupDone) {
            helper.whenReady(new SubsSkuQueryAction(listener));
        }
    }

    /**
     * runnable may be null and runs only after the service reports ready, so queries made before
     * then are dropped.
     */
    public static void startSetup(Activity activity, String publicKey, Runnable runnable) {
        context = activity;
        setupDone = false;
        if(BillingManager.billingClient == null) {
            BillingManager.billingClient = new Billing(activity.getApplicationContext(), new PublicKeyProvider(publicKey));
        }
        // Stops the previous activity's checkout so that two are never bound at once.
        if(BillingManager.helper != null) {
            helper.stop();
        }
        helper = Checkout.forActivity(activity, BillingManager.billingClient);
        helper.start(new SetupFinishedAction(runnable));
        // Created right after start so that getPurchaseFlow returns it when a purchase action
        // runs; both purchase kinds report through this one listener.
        helper.createPurchaseFlow(new PurchaseCheckoutListener());
    }

    public static void fetchSubsPurchases(Context context, SubsPurchasesCallback subsPurchasesCallback) {
        if(setupDone && BillingManager.helper != null) {
            BillingManager.helper.whenReady(new SubsPurchaseQueryAction(subsPurchasesCallback));
        }
    }

    /**
     * activity is not used; the purchase runs on the checkout bound in startSetup. The callback is
     * stored before queuing so it is in place when the result arrives.
     */
    public static void launchSubscription(Activity activity, SubscriptionSku subscriptionSku, String payload, PurchaseFinishedCallback purchaseFinishedCallback) {
        if(setupDone) {
            purchaseCallback = purchaseFinishedCallback;
            helper.whenReady(new PurchaseSubscriptionAction(subscriptionSku, payload));
        }else {
            Log.d(TAG, "IAB helper not ready");
        }
    }

    /**
     * Same as the payload variant, with a null developer payload.
     */
    public static void launchInAppPurchase(Activity activity, InAppSku inAppSku, PurchaseFinishedCallback purchaseFinishedCallback) {
        launchInAppPurchaseWithPayload(activity, inAppSku, null, purchaseFinishedCallback);
    }

    /**
     * When setup is not done, nothing is logged and the callback is never called.
     */
    public static void launchInAppPurchaseWithPayload(Activity activity, InAppSku inAppSku, String payload, PurchaseFinishedCallback purchaseFinishedCallback) {
        if(setupDone) {
            purchaseCallback = purchaseFinishedCallback;
            helper.whenReady(new PurchaseInAppAction(inAppSku, payload));
        }
    }

    public static void queryInAppSkus(Inventory.Callback listener) {
        if(setupDone) {
            helper.whenReady(new InAppSkuQueryAction(listener));
        }
    }

    public static void queryInAppPurchases(Context context, InAppPurchasesCallback inAppPurchasesCallback) {
        if(setupDone && BillingManager.helper != null) {
            BillingManager.helper.whenReady(new InAppPurchaseQueryAction(inAppPurchasesCallback));
        }
    }

    public static void queryOwnedSubsPurchases(Context context, SubsPurchasesCallback subsPurchasesCallback) {
        if(setupDone && BillingManager.helper != null) {
            BillingManager.helper.whenReady(new OwnedSubsPurchaseQueryAction(subsPurchasesCallback));
        }
    }

    // Errors thrown while handling the result are ignored and reported as unhandled.
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean handled = false;
        // Returns false when setup is not done or helper is null, so the caller can handle the
        // request itself.
        if(BillingManager.helper != null && setupDone) {
            try {
                handled = BillingManager.helper.onActivityResult(requestCode, resultCode, intent);
            }catch(Exception ex) {
            }
        }
        return handled;
    }

    // Only the context that started the setup may release it.
    public static void dispose(Context context) {
        // Compares by reference, so passing the application context or another activity returns
        // without stopping anything.
        if(BillingManager.context != context) {
            return;
        }
        if(BillingManager.helper != null) {
            BillingManager.helper.stop();
        }
        // Clearing helper makes later query calls skip their work until startSetup runs again;
        // billingClient is kept.
        BillingManager.helper = null;
        setupDone = false;
        BillingManager.context = null;
        purchaseCallback = null;
    }
}

/*
 * Handles the end of a subscription purchase for the SKU chosen on the subscription screen.
 * Success stores the SKU through PurchasePrefs, logs analytics events and closes the screen; a
 * failure with a message other than a user cancel logs it and shows an error toast.
 */
package si.evlarix.mymeasuresfree.activities;

import android.widget.Toast;

import app.billing.BillingManager;
import c.a.a.a.x;

import org.solovyev.android.checkout.Purchase;

import si.evlarix.mymeasurescommon.util.AnalyticsTracker;
import si.evlarix.mymeasuresfree.R;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

class SubscriptionResultCallback implements BillingManager.PurchaseFinishedCallback
{
	final PurchaseSubscriptionActivity activity;
	final BillingManager.SubscriptionSku sku;

	SubscriptionResultCallback(PurchaseSubscriptionActivity activity, BillingManager.SubscriptionSku sku)
	{
		this.activity = activity;
		this.sku = sku;
	}

	@Override
	public void onPurchaseFinished(boolean isSuccess, Purchase purchase, String errorMessage)
	{
		if(isSuccess)
		{
			// The SKU string is stored, not any value from the purchase object.
			PurchasePrefs.saveToken(activity, sku.sku);
			c.a.a.a.a_2 answers = c.a.a.a.a_2.w();
			x purchaseEvent = new x();
			purchaseEvent.a(sku.sku);
			answers.a(purchaseEvent);
			AnalyticsTracker.sendEvent(activity, "subscriptionScreen", "subscriptionSuccessful");
			activity.finish();
		}
		else if(errorMessage != null && !errorMessage.contains("USER_CANCELED"))
		{
			AnalyticsTracker.sendEventWithLabel(activity, "subscriptionScreen", "subscriptionFailed", errorMessage);
			Toast.makeText(activity, R.string.Error, Toast.LENGTH_LONG).show();
		}
	}
}

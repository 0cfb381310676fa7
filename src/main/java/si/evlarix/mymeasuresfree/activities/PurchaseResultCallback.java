/*
 * Handles the outcome of the full-version in-app purchase started from PurchaseProVersionActivity.
 * Success logs analytics events and closes the screen with RESULT_OK; failure logs the error
 * message as a label and shows an error toast while the screen stays open.
 */
package si.evlarix.mymeasuresfree.activities;

import android.widget.Toast;

import app.billing.BillingManager;
import c.a.a.a.x;

import org.solovyev.android.checkout.Purchase;

import si.evlarix.mymeasurescommon.util.AnalyticsTracker;
import si.evlarix.mymeasuresfree.R;

class PurchaseResultCallback implements BillingManager.PurchaseFinishedCallback
{
	final PurchaseProVersionActivity activity;

	PurchaseResultCallback(PurchaseProVersionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(boolean isSuccess, Purchase purchase, String errorMessage)
	{
		// The purchase object is not read; the success flag alone decides the outcome.
		if(isSuccess)
		{
			AnalyticsTracker.sendEvent(activity, "purchaseScreen", "purchaseSuccessful");
			c.a.a.a.a_2 answers = c.a.a.a.a_2.w();
			x purchaseEvent = new x();
			purchaseEvent.a("UnlockAll");
			answers.a(purchaseEvent);
			activity.finishWithSuccess();
		}
		else
		{
			// Any failure, including a user cancel, takes this branch and shows the toast.
			AnalyticsTracker.sendEventWithLabel(activity, "purchaseScreen", "purchaseFailed", errorMessage);
			Toast.makeText(activity, R.string.Error, Toast.LENGTH_LONG).show();
		}
	}
}

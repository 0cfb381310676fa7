/*
 * Decides the trial offer from the user's subscription purchases, then redraws the subscription
 * screen.
 */
package si.evlarix.mymeasuresfree.activities;

import app.billing.BillingManager;

import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;

class TrialCheckListener implements BillingManager.SubsPurchasesCallback
{
	final PurchaseSubscriptionActivity activity;

	TrialCheckListener(PurchaseSubscriptionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPurchases(ArrayList<Purchase> purchaseList)
	{
		// Any purchase in the list turns trial wording off; an empty list turns it on.
		if (purchaseList.size() != 0)
		{
			activity.hasTrial = false;
		}
		else
		{
			activity.hasTrial = true;
		}
		// Redraws even if the inventory has not arrived yet; the prices then stay hidden until it
		// does.
		activity.updatePlanViews();
	}
}

/*
 * Stores the loaded "subs" product group on the subscription activity and redraws its plans; if
 * the group is null, updatePlanViews hides the price texts.
 */
package si.evlarix.mymeasuresfree.activities;

import org.solovyev.android.checkout.Inventory;

class SubscriptionInventoryListener implements Inventory.Callback
{
	final PurchaseSubscriptionActivity activity;

	SubscriptionInventoryListener(PurchaseSubscriptionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoaded(Inventory.Products result)
	{
		activity.subsInventory = result.get("subs");
		activity.updatePlanViews();
	}
}

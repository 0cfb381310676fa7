package si.evlarix.mymeasuresfree.activities;

import f.b.a.a.M;

class SubscriptionInventoryListener implements M.a_2
{
	final PurchaseSubscriptionActivity activity;

	SubscriptionInventoryListener(PurchaseSubscriptionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(M.c_2 result)
	{
		// A null result leaves the price views hidden on the next redraw.
		activity.subsInventory = result.a("subs");
		activity.updatePlanViews();
	}
}

/*
 * Follow-up given to billing setup: queries the user's existing purchases and then, through a
 * chained ReloadPricesRunnable, reloads the displayed prices.
 */
package si.evlarix.mymeasuresfree.activities;

import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;

class ProCheckRunnable implements Runnable
{
	final PurchaseProVersionActivity activity;

	ProCheckRunnable(PurchaseProVersionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		PurchaseGate.queryPurchases(activity, new ReloadPricesRunnable(this));
	}
}

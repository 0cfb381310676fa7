package si.evlarix.mymeasuresfree.activities;

import app.billing.BillingManager;

import f.b.a.a.M;
import f.b.a.a.qa;

import si.evlarix.mymeasuresfree.R;

/**
 * Shows the localized price of the full version on the purchase button, or the plain label if the
 * SKU is not in the inventory.
 */
class PriceLoadListener implements M.a_2
{
	final PurchaseProVersionActivity activity;

	PriceLoadListener(PurchaseProVersionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(M.c_2 c)
	{
		M.b_2 inv = c.a("inapp");
		qa p = inv.a(BillingManager.InAppSku.FULL_VERSION.sku);

		if(p != null)
		{
			activity.purchaseButton.setText(activity.getResources().getString(R.string.purchase_now) + " | " + p.b);
		}
		else
		{
			activity.purchaseButton.setText(activity.getResources().getString(R.string.purchase_now));
		}
	}
}

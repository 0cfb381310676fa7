/*
 * Receives the loaded billing inventory and writes the full-version price into the purchase
 * activity's button label, or the plain label when no matching product is found.
 */
package si.evlarix.mymeasuresfree.activities;

import app.billing.BillingManager;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Sku;

import si.evlarix.mymeasuresfree.R;

class PriceLoadListener implements Inventory.Callback
{
	final PurchaseProVersionActivity activity;

	PriceLoadListener(PurchaseProVersionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoaded(Inventory.Products c)
	{
		// Reads the one-time product group keyed "inapp"; for a price of 4,99 the label becomes
		// the purchase_now string followed by " | 4,99".
		Inventory.Product inv = c.get("inapp");
		Sku p = inv.getSku(BillingManager.InAppSku.FULL_VERSION.sku);

		if(p != null)
		{
			activity.purchaseButton.setText(activity.getResources().getString(R.string.purchase_now) + " | " + p.price);
		}
		else
		{
			activity.purchaseButton.setText(activity.getResources().getString(R.string.purchase_now));
		}
	}
}

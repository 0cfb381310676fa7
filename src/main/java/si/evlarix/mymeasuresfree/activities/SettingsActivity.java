/*
 * Settings screen for the free edition: it targets FileManagerFree, shows a pro-unlocked message
 * when the purchase is recorded, and sends password lock taps to the pro purchase flow while the
 * app is unpurchased and no lock is active.
 */
package si.evlarix.mymeasuresfree.activities;

import android.os.Bundle;
import android.view.View;

import si.evlarix.mymeasurescommon.activities.BaseSettingsActivity;
import si.evlarix.mymeasurescommon.lock.LockPreferences;
import si.evlarix.mymeasuresfree.FileManagerFree;
import si.evlarix.mymeasuresfree.R;
import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

public class SettingsActivity extends BaseSettingsActivity
{
	@Override
	public Class getTargetActivity()
	{
		return FileManagerFree.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(PurchasePrefs.isPurchased(this))
		{
			setExtraMessage(getString(R.string.Pro_version_unlocked));
		}
	}

	@Override
	public void onPasswordLockClicked(View v)
	{
		// Only an unpurchased user with no active lock is sent to purchase; with a lock already
		// active the base handler runs even without a purchase.
		if(!PurchasePrefs.isPurchased(this) && !LockPreferences.isLockActive(this))
		{
			PurchaseGate.launchPurchaseFlow(this, true, PurchaseProVersionActivity.ProFeature.UNLOCK_PRO);
		}
		else
		{
			super.onPasswordLockClicked(v);
		}
	}
}

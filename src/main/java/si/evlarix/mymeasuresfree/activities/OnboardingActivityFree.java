/*
 * Ends onboarding in the free edition, first opening the pro purchase flow at its unlock-all page
 * when a first launch time of at least 1 is stored.
 */
package si.evlarix.mymeasuresfree.activities;

import si.evlarix.mymeasurescommon.onboarding.OnboardingActivity;
import si.evlarix.mymeasuresfree.purchase2.PurchaseGate;
import si.evlarix.mymeasuresfree.purchase2.PurchasePrefs;

public class OnboardingActivityFree extends OnboardingActivity
{
	@Override
	protected void finishOnboarding()
	{
		// Any stored value below 1 skips the purchase offer and goes straight to the base finish.
		if(PurchasePrefs.getFirstLaunchTime(this) >= 1L)
		{
			PurchaseGate.launchPurchaseFlow(this, true, PurchaseProVersionActivity.ProFeature.UNLOCK_PRO);
		}

		super.finishOnboarding();
	}
}

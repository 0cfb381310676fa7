/*
 * Reloads the purchase activity's prices, reaching the activity through the ProCheckRunnable that
 * created it.
 */
package si.evlarix.mymeasuresfree.activities;

class ReloadPricesRunnable implements Runnable
{
	final ProCheckRunnable proCheck;

	ReloadPricesRunnable(ProCheckRunnable check)
	{
		proCheck = check;
	}

	@Override
	public void run()
	{
		proCheck.activity.loadPrices();
	}
}

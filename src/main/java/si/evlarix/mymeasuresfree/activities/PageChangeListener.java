/*
 * Forwards page selections from the purchase pager to the activity so its left and right arrows
 * fade to match the selected page; scroll progress and scroll state changes are ignored.
 */
package si.evlarix.mymeasuresfree.activities;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final PurchaseProVersionActivity activity;

	PageChangeListener(PurchaseProVersionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{}

	@Override
	public void onPageSelected(int index)
	{
		// The index is the newly selected page, from 0 to the last feature index.
		activity.updateArrows(index);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{}
}

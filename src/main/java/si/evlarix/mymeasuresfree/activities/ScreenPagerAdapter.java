/*
 * Serves the purchase activity's prebuilt ScreenViews as pager pages: a page is added to the
 * container when the pager asks for it and removed when destroyed, and the page count follows the
 * features array.
 */
package si.evlarix.mymeasuresfree.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import si.evlarix.mymeasuresfree.purchase.ScreenView;

class ScreenPagerAdapter extends PagerAdapter
{
	final PurchaseProVersionActivity activity;

	ScreenPagerAdapter(PurchaseProVersionActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Views come from the activity's list rather than being built here, so each position must
		// be a valid index into both screens and features.
		ScreenView screen = activity.screens.get(position);
		container.addView(screen);
		screen.setScreen(activity.features[position]);
		return screen;
	}

	@Override
	public int getCount()
	{
		return activity.features.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the view itself as the page key, so identity is enough.
		return view == object;
	}
}

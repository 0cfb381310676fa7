/*
 * Click listener that consumes clicks on the main view and does nothing with them. The view is
 * only stored.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class MainViewNoOpTapListener implements View.OnClickListener
{
	final FMMainView view;

	MainViewNoOpTapListener(FMMainView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
	}
}

package si.evlarix.filemanager.views;

import android.view.View;

class MainViewNoOpClickListener implements View.OnClickListener
{
	final FMMainView view;
	
	MainViewNoOpClickListener(FMMainView view)
	{
		this.view = view;
	}

	/**
	 * Claims clicks so they do not pass to views beneath.
	 */
	@Override
	public void onClick(View v)
	{ // consumes the click without doing anything
	}
}

/*
 * Runnable that, when run, moves the stored view to the top of its parent's drawing order. The
 * host fragment is only held.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class BringToFrontAction implements Runnable
{
	final FilePageFragment host;
	final View view;

	BringToFrontAction(FilePageFragment host, View view)
	{
		this.host = host;
		this.view = view;
	}

	@Override
	public void run()
	{
		view.bringToFront();
	}
}

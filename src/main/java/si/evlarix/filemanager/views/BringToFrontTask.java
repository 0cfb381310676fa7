/*
 * Runnable that, when run, raises the stored view above its siblings in its parent. It holds the
 * host fragment without using it.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class BringToFrontTask implements Runnable
{
	final FilePageFragment host;
	final View view;

	BringToFrontTask(FilePageFragment host, View view)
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

/*
 * Click listener for a complex folder view. A plain click goes to the folder's callback as a long
 * selection with the complex-folder flag false, and does nothing while no callback is set.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class ComplexFolderClickListener implements View.OnClickListener
{
	final FMComplexFolderView folder;
	
	ComplexFolderClickListener(
			FMComplexFolderView folder)
	{
		this.folder = folder;
	}

	@Override
	public void onClick(View v)
	{
		if (folder.callback != null)
			folder.callback.onLongSelected(folder, false);
	}
}

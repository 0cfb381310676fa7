/*
 * Click listener for a complex folder view that reports a tap to the folder's callback as a long
 * selection with the complex-folder flag false. It is skipped when no callback is set.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class ComplexFolderTapListener implements View.OnClickListener
{
	final FMComplexFolderView folder;
	
	ComplexFolderTapListener(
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

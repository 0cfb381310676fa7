/*
 * Long-click listener for a complex folder view that always returns false. The long click is
 * therefore left unconsumed and no action is taken here.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class ComplexFolderLongClickListener implements View.OnLongClickListener
{
	final FMComplexFolderView folder;
	
	ComplexFolderLongClickListener(
			FMComplexFolderView folder)
	{
		this.folder = folder;
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		return false;
	}
}

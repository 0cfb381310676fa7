/*
 * Relays one file item's callback events to the host fragment's listener and item menu. Selection,
 * rename, menu and drop events each become a call on the host's listener, and onEmpty does
 * nothing. A long selection records the target as the host's selected view and then opens the item
 * menu with the rename title and the item's name.
 */
package si.evlarix.filemanager.views;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.mymeasurescommon.StringResourceIds;

class FileItemCallbackHandler implements FileItemView.Callback
{
	final FileItemView item;
	final FilePageFragment host;

	FileItemCallbackHandler(FilePageFragment host, FileItemView item)
	{
		this.host = host;
		this.item = item;
	}

	@Override
	public void onSelected(FileItemView fileItemView)
	{
		host.listener.onItemSelected(fileItemView);
	}

	@Override
	public void onRename(FileItemView fileItemView)
	{
		host.listener.onItemRemoved(fileItemView);
	}

	@Override
	public void onEmpty()
	{
	}

	@Override
	public void onMenu(FileItemView fileItemView)
	{
		host.listener.onEmpty();
	}

	@Override
	public void onDropped(BaseItem element, FileItemView subject)
	{
		// The branch depends on the item this handler was built for, not on the subject passed in.
		// Drops onto a complex folder report the element as changed, and drops anywhere else
		// report it as removed.
		if (item instanceof FMComplexFolderView)
			host.listener.onElementChanged(element);
		else
			host.listener.onElementRemoved(element);
	}

	@Override
	public void onLongSelected(FileItemView target, boolean complexFolder)
	{
		// Recorded before the menu opens, so the selection is already set while showItemMenu runs.
		host.selectedView = target;
		host.showItemMenu(host.getResources().getString(StringResourceIds.Rename_File),
						target.getFMFilesystemElement().getName(), target, complexFolder);
	}
}

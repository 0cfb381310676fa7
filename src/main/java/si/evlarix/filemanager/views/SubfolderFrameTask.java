package si.evlarix.filemanager.views;

import si.evlarix.filemanager.AppResources;

/**
 * Puts the subfolder frame behind the folder thumbnail; it runs after the refresh posts it.
 */
class SubfolderFrameTask implements Runnable
{
	final ComplexFolderRefreshTask owner;
	
	SubfolderFrameTask(ComplexFolderRefreshTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.folder.thumbnail.setBackgroundResource(AppResources.fm_subfolder_frame);
	}
}

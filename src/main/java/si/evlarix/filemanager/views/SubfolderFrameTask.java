/*
 * Runnable queued by ComplexFolderRefreshTask. It sets the subfolder frame drawable as the
 * background of the owning folder's thumbnail view.
 */
package si.evlarix.filemanager.views;

import si.evlarix.mymeasurescommon.DrawableIds;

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
		owner.folder.thumbnail.setBackgroundResource(DrawableIds.fm_subfolder_frame);
	}
}

/*
 * Runnable that recomputes the folder's thumbnail padding, redraws the folder and reloads its icon
 * resources, in that order.
 */
package si.evlarix.filemanager.views;

class ComplexFolderRefreshTask implements Runnable
{
	final FMComplexFolderView folder;
	
	ComplexFolderRefreshTask(FMComplexFolderView folder)
	{
		this.folder = folder;
	}

	@Override
	public void run()
	{
		folder.fitThumbnailPadding();
		folder.invalidate();
		folder.loadIconResources();
		// The frame background is set in a later message queued on the thumbnail view, after this
		// refresh pass has finished.
		folder.thumbnail.post(new SubfolderFrameTask(this));
	}
}

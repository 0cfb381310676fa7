package si.evlarix.filemanager;

import si.evlarix.filemanager.model.FileSystemApp;

/**
 * Handles file system events by updating the activity's adapters and the main content view.
 */
class TaskCallback implements FileSystemApp.FileSystemListener {
	
	final BaseFileManagerActivity activity;
	
	TaskCallback(BaseFileManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMigrationNeeded() {
		activity.mainContentView.setKeep(false);
	}

	@Override
	public void onUpgradeNeeded() {
		activity.onPrepareViews();
		activity.mainContentView.show();
		activity.mainContentView.setKeep(true);
	}

	@Override
	public void onMigrated(int page) {
		// The page is selected before both adapters are reset, and the view is unpinned before it
		// is hidden.
		activity.onFolderPageSelected(page);
		activity.fileAdapter.reset();
		activity.folderAdapter.reset();
		activity.mainContentView.setKeep(false);
		activity.mainContentView.hideAfter(1000l);
		activity.mainContentView.hide();
	}
	
	@Override
	public void onError(Exception err) {
		activity.handleError(err);
	}

	@Override
	public void onItemsChanged() {
	}

}

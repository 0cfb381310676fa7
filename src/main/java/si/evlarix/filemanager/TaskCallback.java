/*
 * Connects file system events to the activity's main content view and adapters. An upgrade
 * prepares the views and pins the content view while it is shown. Completed migration selects the
 * page, refreshes both adapters, then unpins the view and fades it out after 1000 ms. Errors go to
 * handleError, and item changes are ignored.
 */
package si.evlarix.filemanager;

import si.evlarix.filemanager.model.FileSystemApp;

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
		// fades out.
		activity.onFolderPageSelected(page);
		activity.fileAdapter.notifyDataSetChanged();
		activity.folderAdapter.notifyDataSetChanged();
		activity.mainContentView.setKeep(false);
		activity.mainContentView.fadeOutAfter(1000l);
	}
	
	@Override
	public void onError(Exception err) {
		activity.handleError(err);
	}

	@Override
	public void onItemsChanged() {
	}

}

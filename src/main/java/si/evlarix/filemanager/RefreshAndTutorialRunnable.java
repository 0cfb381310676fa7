/*
 * Removes from the file adapter the entries matching the given page. Then, if a one-time
 * preference flag is set, it clears the flag and schedules the rename tutorial for the given file
 * 400 ms later.
 */
package si.evlarix.filemanager;

import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.ui.AppPrefs;
import si.evlarix.filemanager.views.AbstractFileFragment;

class RefreshAndTutorialRunnable implements Runnable {
	
	final BaseFileManagerActivity activity;
	final AbstractFileFragment page;
	final FileItem element;
	
	RefreshAndTutorialRunnable(BaseFileManagerActivity activity, AbstractFileFragment page, FileItem element) {
		this.activity = activity;
		this.page = page;
		this.element = element;
	}

	@Override
	public void run() {
		activity.fileAdapter.removeMatching(page, activity.fileAdapter.getFiles());
		// show the tutorial only once
		if (AppPrefs.isThirdFlag(activity)) {
			// remove flag
			AppPrefs.clearThirdFlag(activity);
			activity.handler.postDelayed(new TutorialHighlightRunnable(this), 400);
		}
	}

}

package si.evlarix.filemanager;

import java.util.List;

/**
 * Reports the item count of the given list as the selected page.
 */
class ItemCountUpdateRunnable implements Runnable {
	
	final BaseFileManagerActivity activity;
	final List items;
	
	ItemCountUpdateRunnable(BaseFileManagerActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}
	
	public void run() {
		// update counts
		activity.onFilePageSelected(items.size());
	}
	
}

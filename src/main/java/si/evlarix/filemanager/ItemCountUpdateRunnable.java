package si.evlarix.filemanager;

import java.util.List;

/**
 * Sets the progress total to the item count of the given list.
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
		activity.setProgressTotal(items.size());
	}
	
}

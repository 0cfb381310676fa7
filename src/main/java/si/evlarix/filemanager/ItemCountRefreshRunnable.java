package si.evlarix.filemanager;

import java.util.List;

/**
 * Sets the progress total to the item count of the given list.
 */
class ItemCountRefreshRunnable implements Runnable {
	
	final BaseFileManagerActivity activity;
	final List items;
	
	ItemCountRefreshRunnable(BaseFileManagerActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		activity.setProgressTotal(items.size());
	}
}

package si.evlarix.filemanager;

import java.util.List;

/**
 * Reports the item count of the given list as the selected page.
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
		activity.onFilePageSelected(items.size());
	}
}

/*
 * Maps each option of the share popup to an activity call on the same item list, then leaves edit
 * mode after every option. onOpenSelected reads only the first item, so it needs a non-empty list
 * whose first element is a FileItem.
 */
package si.evlarix.filemanager;

import java.util.List;

import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.popup.SharePopup;

class SelectionActionListener implements SharePopup.ShareListener {
	
	final BaseFileManagerActivity activity;
	final List items;
	
	SelectionActionListener(BaseFileManagerActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onOption3Selected() {
		activity.onSelectionChanged(items);
		activity.exitEditMode();
	}

	@Override
	public void onGallerySelected() {
		activity.onSelectionCleared(items);
		activity.exitEditMode();
	}

	@Override
	public void onMailSelected() {
		activity.shareByEmail(items);
		activity.exitEditMode();
	}

	@Override
	public void onShareAs1Selected() {
		// The only difference from onShareAs0Selected is the 1 passed here instead of 0.
		activity.onItemsAdded(items, 1);
		activity.exitEditMode();
	}

	@Override
	public void onOpenSelected() {
		String path = ((FileItem) items.get(0)).getFullPath();
		activity.onTitleChanged(path);
		activity.exitEditMode();
	}

	@Override
	public void onShareAs0Selected() {
		activity.onItemsAdded(items, 0);
		activity.exitEditMode();
	}

}

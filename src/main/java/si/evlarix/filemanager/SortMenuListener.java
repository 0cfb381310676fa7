/*
 * Reacts to a sort choice in three steps: it sets the order on the file system singleton, saves
 * the order's ordinal under one preference key, and reloads the adapter pages. Every handler
 * follows these same three steps and differs only in the SortOrder value. The saved value is a
 * position in SortOrder rather than a name, so it stays tied to the enum's declaration order.
 */
package si.evlarix.filemanager;

import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.popup.SortPopup;
import si.evlarix.filemanager.sorting.SortOrder;

class SortMenuListener implements SortPopup.SortListener {

	final MenuActionListener owner;
	
	SortMenuListener(MenuActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onNameAscSelected() {
		// The stored value and the applied value always match.
		FileSystemApp.getInstance().setSortOrder(SortOrder.NAME_ASC);
		owner.activity.preferences.edit().putInt("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES.sort", SortOrder.NAME_ASC.ordinal()).apply();		
		// The reload comes last, after both the applied order and its saved copy have been
		// updated.
		owner.activity.fileAdapter.reloadPages();
	}

	@Override
	public void onDateDescSelected() {
		FileSystemApp.getInstance().setSortOrder(SortOrder.DATE_DESC);
		owner.activity.preferences.edit().putInt("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES.sort", SortOrder.DATE_DESC.ordinal()).apply();		
		owner.activity.fileAdapter.reloadPages();
	}

	@Override
	public void onNameDescSelected() {
		FileSystemApp.getInstance().setSortOrder(SortOrder.NAME_DESC);
		owner.activity.preferences.edit().putInt("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES.sort", SortOrder.NAME_DESC.ordinal()).apply();		
		owner.activity.fileAdapter.reloadPages();
	}

	@Override
	public void onDateAscSelected() {
		FileSystemApp.getInstance().setSortOrder(SortOrder.DATE_ASC);
		owner.activity.preferences.edit().putInt("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES.sort", SortOrder.DATE_ASC.ordinal()).apply();		
		owner.activity.fileAdapter.reloadPages();
	}
	
	@Override
	public void onCustomSortSelected() {
		// CUSTOM goes through the same path as the fixed orders, and its ordinal is saved like any
		// other.
		FileSystemApp.getInstance().setSortOrder(SortOrder.CUSTOM);
		owner.activity.preferences.edit().putInt("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES.sort", SortOrder.CUSTOM.ordinal()).apply();		
		owner.activity.fileAdapter.reloadPages();
	}
	
}

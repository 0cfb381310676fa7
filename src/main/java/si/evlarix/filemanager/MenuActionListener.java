/*
 * Handles the choices of a menu popup for the file manager activity, then dismisses the popup it
 * was built with. Each handler changes activity state, preferences or views by acting on the
 * shared activity fields directly. The sort choice hands off to a new sort popup, whose listener
 * keeps a reference back to this object so it can reach the same activity.
 */
package si.evlarix.filemanager;

import si.evlarix.filemanager.popup.MenuPopup;
import si.evlarix.filemanager.popup.SortPopup;

class MenuActionListener implements MenuPopup.MenuPopupListener {
	
	final BaseFileManagerActivity activity;
	final MenuPopup dialog;
	
	MenuActionListener(BaseFileManagerActivity activity, MenuPopup dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onListViewSelected() {
		// The flag is flipped first so that the adapter, the stored preference and the refresh all
		// see the new value.
		activity.isListView = !activity.isListView;
		activity.fileAdapter.setComplexMode(activity.isListView);			
		activity.preferences.edit().putBoolean("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES.isListView", activity.isListView).apply();
		activity.refreshFilesView();
		dialog.dismiss();
	}
	
	@Override
	public void onSortSelected() {
		SortPopup page = new SortPopup(activity);
		page.setListener(new SortMenuListener(this));
		page.showAsDropDown(activity.findViewById(ViewIds.topBar), 0, 0);
		dialog.dismiss();
	}

	@Override
	public void onHelpSelected() {
		activity.openHelp();
		dialog.dismiss();
	}

	@Override
	public void onSettingsSelected() {
		dialog.dismiss();
		activity.launchOptionalActivity();
	}
	
	@Override
	public void onEditSettingsSelected() {
		if (!activity.inEditMode) {
			activity.enterEditMode();
			activity.setEditMode(true);
		} else {
			activity.exitEditMode();
			activity.setEditMode(false);
		}
		dialog.dismiss();
	}
	

}

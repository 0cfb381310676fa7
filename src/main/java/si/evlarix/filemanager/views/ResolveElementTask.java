/*
 * Finds the folder for the stored position and looks up its item view, first on the given page and
 * then on the fallback page. It then starts a rename on the main view with that view and the first
 * page. If neither page has the view, startRename receives null.
 */
package si.evlarix.filemanager.views;

import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.SecureItem;

class ResolveElementTask implements Runnable {
	final int position;
	final FMMainView mainView;
	final AbstractFileFragment page;
	final AbstractFileFragment fallbackPage;

	ResolveElementTask(FMMainView mainView, int position,
			AbstractFileFragment page, AbstractFileFragment fallbackPage) {
		this.mainView = mainView;
		this.position = position;
		this.page = page;
		this.fallbackPage = fallbackPage;
	}

	@Override
	public void run() {
		final SecureItem element = FileSystemApp.getInstance().findFolder(
				position);
		FileItemView itemView = page.findItemView(element);
		if (itemView == null) {
			itemView = fallbackPage.findItemView(element);
		}
		mainView.startRename(itemView, page);
	}
}

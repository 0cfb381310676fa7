/*
 * Sets a password and lock type on the folder being dragged, then updates its view and the lock
 * icon. The text is stored on the secure item and through the file system singleton; a plain
 * folder view is locked and a complex folder's thumbnail refreshed. A CaptureBitmapTask is then
 * posted to redraw the drag image.
 */
package si.evlarix.filemanager.views;

import android.widget.ImageView;

import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.LockType;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.mymeasurescommon.DrawableIds;

class PasswordSetTask implements Runnable {
	final LockType lockType;
	final FMMainView mainView;
	final String text;

	PasswordSetTask(FMMainView mainView, String text, LockType lockType) {
		this.mainView = mainView;
		this.text = text;
		this.lockType = lockType;
	}

	@Override
	public void run() {
		if (mainView.activeItem != null) {
			((SecureItem) mainView.activeItem.getFMFilesystemElement())
					.setPassword(text);
			FileSystemApp.getInstance().setFolderPassword(
					(SecureItem) mainView.activeItem.getFMFilesystemElement(), text,
					lockType);
		}

		if (mainView.activeItem != null
				&& !(mainView.activeItem instanceof FMComplexFolderView)) {
			((FMFolderView) mainView.activeItem).lock();
		} else if (mainView.activeItem != null
				&& mainView.activeItem instanceof FMComplexFolderView) {
			mainView.activeItem.refreshThumbnail();
		}
		// Posted rather than run directly, so the capture runs after the current message is done.
		mainView.uiHandler.postDelayed(new CaptureBitmapTask(this), 0);
		((ImageView) mainView.findViewById(ViewIds.lock_icon))
				.setImageResource(DrawableIds.fm_password_unlock_icon);
	}
}

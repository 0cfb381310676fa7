/*
 * Removes the password from the folder being dragged and redraws the drag image and lock icon to
 * match. The active item's secure item gets an empty password, which is also stored through the
 * file system singleton with the passcode lock type. A plain folder view is then unlocked or a
 * complex folder's thumbnail refreshed, the drag image is captured again and the lock icon is
 * swapped.
 */
package si.evlarix.filemanager.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.LockType;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.mymeasurescommon.DrawableIds;

class PasswordClearTask implements Runnable {
	final FMMainView mainView;
	PasswordClearTask(FMMainView mainView) {
		this.mainView = mainView;
	}
	@Override
	public void run() {
		// The element is cast to SecureItem, so a folder item must be the active item.
		if (mainView.activeItem != null) {
			((SecureItem)mainView.activeItem.getFMFilesystemElement()).setPassword("");
			FileSystemApp.getInstance().setFolderPassword((SecureItem) mainView.activeItem.getFMFilesystemElement(), "", LockType.PASSCODE);
		}
		
		// Any active view that is not a complex folder is cast to FMFolderView.
		if (mainView.activeItem != null && !(mainView.activeItem instanceof FMComplexFolderView)) {
		((FMFolderView)mainView.activeItem).unlock();
		} else
		if (mainView.activeItem != null && mainView.activeItem instanceof FMComplexFolderView) {
			mainView.activeItem.refreshThumbnail();
		}
		// The drag may already have ended, leaving activeItem null, so there is no drag image to redraw.
		if (mainView.activeItem == null) {
			return;
		}
		View item;
		if (mainView.activeItem instanceof FMFileView || mainView.activeItem instanceof FMComplexFolderView) {
			item = mainView.activeItem.findViewById(ViewIds.file_thumbnail);
		} else {
			item = mainView.activeItem.findViewById(ViewIds.folder_icon_open);
		}
		mainView.dragBitmap = Bitmap.createBitmap(
				item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
		mainView.dragCanvas = new Canvas(mainView.dragBitmap);
		item.draw(mainView.dragCanvas);
		mainView.dragView.setImageBitmap(mainView.dragBitmap);
		((ImageView) mainView.findViewById(ViewIds.lock_icon))
		.setImageResource(DrawableIds.fm_password_lock_icon);
	}
}

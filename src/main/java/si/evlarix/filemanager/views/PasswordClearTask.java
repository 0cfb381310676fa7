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

/**
 * Clears the password of the dragged folder, updates its icon, and redraws the drag image from the
 * view.
 */
class PasswordClearTask implements Runnable {
	final FMMainView mainView;
	PasswordClearTask(FMMainView mainView) {
		this.mainView = mainView;
	}
	@Override
	public void run() {
		if (mainView.movee != null) {
			((SecureItem)mainView.movee.getFMFilesystemElement()).setPassword("");
			// The in-memory item and the stored folder are both cleared, with the lock type reset
			// to PASSCODE.
			FileSystemApp.getInstance().setFolderPassword((SecureItem) mainView.movee.getFMFilesystemElement(), "", LockType.PASSCODE);
		}
		
		if (mainView.movee != null && !(mainView.movee instanceof FMComplexFolderView)) {
		((FMFolderView)mainView.movee).unlock();
		} else
		if (mainView.movee != null && mainView.movee instanceof FMComplexFolderView) {
			mainView.movee.refreshThumbnail();
		}
		// The drag may already have ended, leaving movee null, so there is no drag image to redraw.
		if (mainView.movee == null) {
			return;
		}
		View item;
		if (mainView.movee instanceof FMFileView || mainView.movee instanceof FMComplexFolderView) {
			item = mainView.movee.findViewById(ViewIds.file_thumbnail);
		} else {
			item = mainView.movee.findViewById(ViewIds.folder_icon_open);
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

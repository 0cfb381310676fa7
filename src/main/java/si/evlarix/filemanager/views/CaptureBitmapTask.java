/*
 * Renders the dragged item's image into a new bitmap on the main view and shows it in the drag
 * view, so the drag image matches the item after PasswordSetTask has changed its lock state. File
 * and complex folder items supply their thumbnail view and other items their open-folder icon.
 */
package si.evlarix.filemanager.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import si.evlarix.filemanager.ViewIds;

class CaptureBitmapTask implements Runnable {
	final PasswordSetTask task;

	CaptureBitmapTask(PasswordSetTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The drag may already have ended, leaving activeItem null, so there is nothing to capture.
		if (task.mainView.activeItem == null) {
			return;
		}
		ImageView item;
		if (task.mainView.activeItem instanceof FMFileView
				|| task.mainView.activeItem instanceof FMComplexFolderView) {
			item = (ImageView) task.mainView.activeItem
					.findViewById(ViewIds.file_thumbnail);

		} else {
			item = (ImageView) task.mainView.activeItem
					.findViewById(ViewIds.folder_icon_open);
		}
		// The bitmap takes the chosen view's current size; a view that is not yet laid out has
		// zero width or height, and createBitmap throws on that.
		task.mainView.dragBitmap = Bitmap.createBitmap(item.getWidth(),
				item.getHeight(), Bitmap.Config.ARGB_8888);
		task.mainView.dragCanvas = new Canvas(task.mainView.dragBitmap);
		item.draw(task.mainView.dragCanvas);
		task.mainView.dragView.setImageBitmap(task.mainView.dragBitmap);
	}
}

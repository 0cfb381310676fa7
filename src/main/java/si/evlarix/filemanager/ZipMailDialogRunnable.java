/*
 * Builds and shows a confirmation dialog about zipping the given items for mail. Its OK and Cancel
 * buttons share one ConfirmDialogListener built from this runnable, which gives the listener
 * access to the activity and items. AlertDialog.show must be called on the UI thread, so run() has
 * to execute there.
 */
package si.evlarix.filemanager;

import android.app.AlertDialog;

import java.util.List;
import si.evlarix.mymeasurescommon.StringResourceIds;

class ZipMailDialogRunnable implements Runnable {
	
	final BaseFileManagerActivity activity;
	final List items;
	
	ZipMailDialogRunnable(BaseFileManagerActivity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		ConfirmDialogListener listener = new ConfirmDialogListener(this);
		new AlertDialog.Builder(activity)
				.setMessage(StringResourceIds._ZIP_FILES_FOR_MAIL_DESC)
				.setTitle(activity.getString(StringResourceIds._ZIP_FILES_FOR_MAIL_TITLE))
				.setPositiveButton(activity.getString(StringResourceIds.OK), listener)
				.setNegativeButton(activity.getString(StringResourceIds.Cancel), listener)
				.show();
	}
	
}

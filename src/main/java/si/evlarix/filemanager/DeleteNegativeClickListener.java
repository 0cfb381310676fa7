/*
 * Dialog button listener that calls confirmDeleteSelected on the activity when the clicked button
 * is BUTTON2 and ignores every other button.
 */
package si.evlarix.filemanager;

import android.content.DialogInterface;

class DeleteNegativeClickListener implements DialogInterface.OnClickListener {
	
	final BaseFileManagerActivity activity;
	
	DeleteNegativeClickListener(BaseFileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON2) {
			activity.confirmDeleteSelected();
		}
	}
	
}

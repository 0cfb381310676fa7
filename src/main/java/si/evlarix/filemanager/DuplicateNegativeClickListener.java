/*
 * Dialog button listener that calls duplicateSelected on the activity only when the clicked button
 * is BUTTON2; clicks on any other button do nothing.
 */
package si.evlarix.filemanager;

import android.content.DialogInterface;

class DuplicateNegativeClickListener implements DialogInterface.OnClickListener {
	
	final BaseFileManagerActivity activity;
	
	DuplicateNegativeClickListener(BaseFileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON2) { // Cancel
			activity.duplicateSelected();
		}
	}

}

/*
 * Dialog button listener that calls onViewsReady on the activity when BUTTON2 is clicked and does
 * nothing for any other button.
 */
package si.evlarix.filemanager;

import android.content.DialogInterface;

class ViewsReadyNegativeClickListener implements DialogInterface.OnClickListener {
	
	final BaseFileManagerActivity activity;
	
	ViewsReadyNegativeClickListener(BaseFileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON2) {
			activity.onViewsReady();
		}
	}
	
}

/*
 * Runnable that turns the activity's edit mode off by calling setEditMode(false) when run.
 */
package si.evlarix.filemanager;

class ResetStateRunnable implements Runnable {
	
	final BaseFileManagerActivity activity;
	
	ResetStateRunnable(BaseFileManagerActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.setEditMode(false);
	}
	
}

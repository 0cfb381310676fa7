/*
 * Runnable that sets the activity's dialog rings to 0, 50, 0, with both colour arguments -1.
 */
package si.evlarix.mymeasurescommon;

class ProgressHalfTask implements Runnable {

	final ShareActivity activity;

	ProgressHalfTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateDialogProgress(0, 50, 0, -1, -1);
	}

}

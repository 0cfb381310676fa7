/*
 * Runnable that sets the activity's dialog rings to 0, 100, 0, with both colour arguments -1.
 */
package si.evlarix.mymeasurescommon;

class ProgressFullTask implements Runnable {

	final ShareActivity activity;

	ProgressFullTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateDialogProgress(0, 100, 0, -1, -1);
	}

}

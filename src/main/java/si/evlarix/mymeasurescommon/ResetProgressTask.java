/*
 * Runnable that sets all three of the activity's dialog ring values to 0, with both colour
 * arguments -1.
 */
package si.evlarix.mymeasurescommon;

class ResetProgressTask implements Runnable {

	final ShareActivity activity;

	ResetProgressTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateDialogProgress(0, 0, 0, -1, -1);
	}

}

/*
 * Runnable that dismisses the given activity's progress dialog; animateProgress posts it last.
 */
package si.evlarix.mymeasurescommon;

class DismissDialogTask implements Runnable {

	final ShareActivity activity;

	DismissDialogTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissProgressDialog();
	}

}

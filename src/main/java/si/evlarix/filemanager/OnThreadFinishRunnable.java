/*
 * Posted when a PostingThread's task ends; on the handler's thread, it dismisses the activity's
 * progress dialog.
 */
package si.evlarix.filemanager;

class OnThreadFinishRunnable implements Runnable {
	
	final PostingThread thread;
	
	OnThreadFinishRunnable(PostingThread thread) {
		this.thread = thread;
	}
	
	public void run() {
		// update UI on completion
		thread.activity.dismissProgressDialog();
	}
	
}

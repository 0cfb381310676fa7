/*
 * Posted as a PostingThread starts; on the handler's thread, it shows the owning activity's
 * progress dialog.
 */
package si.evlarix.filemanager;

class OnThreadStartRunnable implements Runnable {
	
	final PostingThread thread;
	
	OnThreadStartRunnable(PostingThread thread) {
		this.thread = thread;
	}

	public void run() {
		thread.activity.showProgressDialog();
	}
	
}

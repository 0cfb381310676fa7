/*
 * Carries one progress snapshot from the zip listener to the handler's thread. It passes the
 * snapshot to updateProgress with a fixed maximum of 100, truncating both float values to int.
 */
package si.evlarix.filemanager;

class ProgressPostRunnable implements Runnable {
	
	final ZipProgressListener listener;
	final float fraction;
	final float progress;
	final int total;
	final int current;
	
	ProgressPostRunnable(ZipProgressListener listener, float fraction, float progress, int total, int current) {
		this.listener = listener;
		this.fraction = fraction;
		this.progress = progress;
		this.total = total;
		this.current = current;
	}
	
	public void run() {
		// The casts truncate toward zero, so a fraction of 66.6 is passed as 66.
		listener.activity.updateProgress(100, (int) fraction, (int) progress, total, current);
	}
	
}

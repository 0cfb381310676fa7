/*
 * Runs a task on a background thread, wrapping it between two handler posts: one that shows the
 * progress dialog and, once the task returns, one that dismisses it. If the task throws, the
 * second post is never made.
 */
package si.evlarix.filemanager;

class PostingThread extends Thread {
	
	final BaseFileManagerActivity activity;
	final Runnable task;
	
	PostingThread(BaseFileManagerActivity activity, Runnable task) {
		super();
		this.activity = activity;
		this.task = task;
	}
	
	@Override
	public void run() {
		super.run();
		activity.handler.post(new OnThreadStartRunnable(this));
		task.run();
		activity.handler.post(new OnThreadFinishRunnable(this));
	}
	
}

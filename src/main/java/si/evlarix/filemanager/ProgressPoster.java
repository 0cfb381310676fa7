/*
 * Runnable holding a percent and an item index; run passes them, with the size of the listener's
 * batch list, to the batch parent's updateProgress.
 */
package si.evlarix.filemanager;

class ProgressPoster implements Runnable
	{
		final CopyProgressListener listener;
		final int percent, current;

		ProgressPoster(CopyProgressListener listener, int percent, int current)
		{
			this.listener = listener;
			this.percent = percent;
			this.current = current;

		}

		@Override
		public void run()
		{
			ListTask batch = listener.batch;
			batch.parent.updateProgress(100, percent, 100, batch.list.size(), current);
		}
	}

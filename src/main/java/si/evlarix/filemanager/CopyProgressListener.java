package si.evlarix.filemanager;

import si.evlarix.filemanager.ui.FileUtils;

/**
 * Turns per-item callbacks from FileUtils into posted progress updates for the batch that owns
 * this listener.
 */
class CopyProgressListener implements FileUtils.ProgressListener
	{
		/**
		 * The list size is read on every callback, so changing the list during the copy shifts
		 * later percentages; the posts go to the parent's handler.
		 */
		final ListTask batch;
		CopyProgressListener(ListTask batch)
		{
			this.batch = batch;
		}

		@Override
		public void onItemProgress(int current, float progress)
		{
			// The progress argument is not used. For example, current 3 of 4 items gives 75. With
			// an empty list, the float division gives NaN for current 0, which casts to 0. Any
			// other current gives Infinity, which casts to Integer.MAX_VALUE.
			final int percent = (int)(current * 100f / batch.list.size() );
			// hand the progress update over to the parent's handler thread
			batch.parent.handler.post(new ProgressPoster(this, percent, current));
		}
	}

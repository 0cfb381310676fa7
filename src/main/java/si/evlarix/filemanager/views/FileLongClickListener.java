/*
 * Long-click listener for file item views that always returns false, so the long click is never
 * consumed.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class FileLongClickListener implements View.OnLongClickListener {
	final FMFileView element;

	FileLongClickListener(FMFileView element) {
		this.element = element;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}

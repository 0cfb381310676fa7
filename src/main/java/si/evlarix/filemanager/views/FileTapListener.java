/*
 * Handles a tap on a file item view by calling its callback's onLongSelected with longSelect
 * false, when a callback is set.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class FileTapListener implements View.OnClickListener {
	final FMFileView element;

	FileTapListener(FMFileView element) {
		this.element = element;
	}

	@Override
	public void onClick(View v) {
		if (element.callback != null) {
			element.callback.onLongSelected(element, false);
		}
	}

}

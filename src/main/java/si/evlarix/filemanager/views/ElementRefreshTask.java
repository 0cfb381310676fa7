/*
 * Refits a file item view's thumbnail padding, then invalidates the view so it redraws with that
 * padding.
 */
package si.evlarix.filemanager.views;

class ElementRefreshTask implements Runnable {
	final FMFileView element;

	ElementRefreshTask(FMFileView element) {
		this.element = element;
	}

	@Override
	public void run() {
		element.fitThumbnailPadding();
		element.invalidate();
	}
}

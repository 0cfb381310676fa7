/*
 * Starts a drag on the main view only when the pending touch's x lies less than 8 units from the
 * recorded touch point's x.
 */
package si.evlarix.filemanager.views;

class DragStartTask implements Runnable {
	final FMMainView mainView;

	DragStartTask(FMMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void run() {
		if (Math.abs(mainView.pendingTouch.getX() - mainView.touchPoint.getX()) < 8) {
			mainView.setStartDrag(true);
		}
	}
}

/*
 * Clears the main view's swiping flag when it runs.
 */
package si.evlarix.filemanager.views;

class ResetFlagTask implements Runnable {
	final FMMainView mainView;

	ResetFlagTask(FMMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void run() {
		mainView.swiping = false;
	}
}

/*
 * Sets the file pager's scroller value to 200, refreshes the page's items when custom sort mode is
 * on, and allows swiping again.
 */
package si.evlarix.filemanager.views;

class ScrollAndShowTask implements Runnable {
	final FMMainView mainView;
	final AbstractFileFragment page;

	ScrollAndShowTask(FMMainView mainView, AbstractFileFragment page) {
		this.mainView = mainView;
		this.page = page;
	}

	@Override
	public void run() {
		mainView.filePager.setMyScroller(200);
		if (mainView.customSortMode) {
			page.refreshItems(null, false, false);
		}
		mainView.canSwipe = true;
	}
}

/*
 * Runs once a file page is shown: it sets the file pager's scroller to 200, refreshes the page's
 * items in custom sort mode, and then allows swiping again through canSwipe.
 */
package si.evlarix.filemanager.views;

class PageShowTask implements Runnable {
    final AbstractFileFragment fragment;
    final FMMainView mainView;

    PageShowTask(FMMainView mainView, AbstractFileFragment fragment) {
        this.mainView = mainView;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.mainView.filePager.setMyScroller(200);
        if (this.mainView.customSortMode) {
            this.fragment.refreshItems(null, false, false);
        }
        this.mainView.canSwipe = true;
    }
}

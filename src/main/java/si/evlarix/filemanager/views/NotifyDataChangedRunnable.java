/*
 * Tells the search fragment's adapter that its data changed, wrapped as a Runnable so the refresh
 * can be posted to a thread.
 */
package si.evlarix.filemanager.views;

class NotifyDataChangedRunnable implements Runnable {
    final SearchFragment host;

    NotifyDataChangedRunnable(SearchFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.searchAdapter.notifyDataSetChanged();
    }
}

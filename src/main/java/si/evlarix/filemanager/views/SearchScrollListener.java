/*
 * Clears focus from the search field whenever the results list's scroll state changes, for example
 * when a drag starts, so the field gives up focus once the list is scrolled. Individual scroll
 * positions are ignored.
 */
package si.evlarix.filemanager.views;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchFragmentInitializer host;

    SearchScrollListener(SearchFragmentInitializer host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        host.fragment.searchView.clearFocus();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

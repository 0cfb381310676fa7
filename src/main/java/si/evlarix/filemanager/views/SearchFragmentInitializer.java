/*
 * Runnable that connects a SearchFragment to its views once they exist. It finds the activity's
 * SearchView and the result list inside the given container, and attaches the query, scroll and
 * item-click listeners and an adapter over the fragment's results. It then replays the fragment's
 * queued tasks.
 */
package si.evlarix.filemanager.views;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import si.evlarix.mymeasurescommon.ViewIds;

class SearchFragmentInitializer implements Runnable {
    final SearchFragment fragment;
    final LinearLayout container;

    SearchFragmentInitializer(SearchFragment fragment, LinearLayout container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void run() {
        this.fragment.searchView = (SearchView) this.fragment.getActivity().findViewById(ViewIds.searchView);
        this.fragment.searchView.setOnQueryTextListener(new SearchQueryListener(this));

        this.fragment.searchList = (ListView) container.findViewById(ViewIds.search_box);
        // The adapter wraps fragment.results itself, so results must be filled in before the
        // adapter is notified.
        this.fragment.searchAdapter = new SearchResultAdapter(this.fragment.getActivity(), this.fragment.results);
        this.fragment.searchList.setAdapter(this.fragment.searchAdapter);
        this.fragment.searchList.setOnScrollListener(new SearchScrollListener(this));
        this.fragment.searchList.setOnItemClickListener(new ItemClickListener(this));

        // Tasks queued before the views existed are posted to handler2, so they run after this
        // method returns; clearing the list afterwards stops them from being posted again on a
        // later run.
        for (Runnable task: this.fragment.pendingTasks){
            fragment.handler2.post(task);
        }
        this.fragment.pendingTasks.clear();
    }
}

/*
 * Runnable that SearchFragment posts 250 ms after a non-empty query change, replacing any pending
 * one. It runs the lowercased query into the fragment's results list, gives that list to the
 * adapter, and shows either the result list or the nothing-found text. Then it has the results
 * refreshed on the UI thread.
 */
package si.evlarix.filemanager.views;

import android.view.View;
import android.widget.ListView;

import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileSystemApp;

import java.util.List;

/**
 * runs a search for the current query and shows the results
 */
class SearchTask implements Runnable {
    final SearchFragment fragment;

    SearchTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ListView list = (ListView) fragment.getActivity().findViewById(ViewIds.search_box);
        SearchFragment wrapper = fragment;
        FileSystemApp fs = FileSystemApp.getInstance();
        String query = fragment.query.toLowerCase();
        List<BaseItem> items = fragment.results;
        // searchItems receives the fragment's own results list, so results holds whatever the
        // search leaves in it.
        fs.searchItems(query, items);

        wrapper.results=items;
        fragment.searchAdapter.setItems(fragment.results);

        if (fragment.results.size() > 0) {
            list.setVisibility(View.VISIBLE);
            fragment.getActivity().findViewById(ViewIds.search_text_nothing_found).setVisibility(View.GONE);
        }
        if (fragment.results.size() == 0) {
            list.setVisibility(View.GONE);
            fragment.getActivity().findViewById(ViewIds.search_text_nothing_found).setVisibility(View.VISIBLE);
        }
        // Posted with runOnUiThread so the adapter refresh happens on the UI thread.
        fragment.getActivity().runOnUiThread(fragment.resultsUpdater);
    }
}

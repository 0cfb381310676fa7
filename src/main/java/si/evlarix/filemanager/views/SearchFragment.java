package si.evlarix.filemanager.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.BaseFileManagerActivity;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment to hold our search view and the items that match the search.
 */

public class SearchFragment extends AbstractFileFragment {
    /**
     * adapter showing the search results
     */
    SearchResultAdapter searchAdapter;
    /**
     * search List for items
     */
    ListView searchList;
    /**
     * active query, if any
     */
    String query;
    /**
     * May be null until the views exist. dismissSearchBar queues work in pendingTasks while it is
     * null.
     */
    SearchView searchView;
    int openFileId, openFolderId;
    /**
     * handler used to post delayed search tasks
     */
    Handler handler2;

    /**
     * task that executes searches
     */
    private Runnable pendingSearch;
    /**
     * tasks queued while the search view does not exist yet
     */
    List<Runnable> pendingTasks;
    /**
     * if true the search view must be focused after views are up
     */
    boolean focusOnSearch;

    /**
     * Instantiate a search fragment
     */
    public SearchFragment() {
        this.handler2 = new Handler();
        this.pendingTasks = new ArrayList<>();
        this.focusOnSearch = true;
    }

    /**
     * schedules a search for execution at some later point
     */
    private void scheduleSearch() {
        // Cancels the previous pending search, so fast typing runs only the last query.
        if (handler2 != null && pendingSearch != null) {
            handler2.removeCallbacks(pendingSearch);
        }
        // The handler is recreated if it was cleared, so a search can still be scheduled.
        if (handler2 == null) {
            handler2 = new Handler();
        }

        pendingSearch = new SearchTask(this);
        // Waits 250 ms, so the search runs only after typing pauses.
        handler2.postDelayed(pendingSearch, 250);
    }


    @Override
    public Screen getViewMode() {
        return Screen.SEARCH;
    }

    /**
     * restores the state saved in {@link #onSaveInstanceState(Bundle)}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            openFolderId = savedInstanceState.getInt("openFolderId");
            openFileId = savedInstanceState.getInt("openFileId");
            focusOnSearch = savedInstanceState.getBoolean("focusOnSearch");
            // When both a folder and a file were open, the search view does not grab focus again
            // on restore.
            if (openFolderId > 0 && openFileId > 0) {
                focusOnSearch = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only custom result codes are handled here, never the standard OK or cancel results.
        if (requestCode == 2222 && resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            switch (resultCode) {
                case 6:
                    /**
                     * hand the remembered file to the activity
                     */
                    focusOnSearch = false;
                    ((BaseFileManagerActivity) getActivity()).onItemSelected(
                            FileSystemApp.getInstance().findFile(this.openFolderId, this.openFileId));
                    break;
            }
        }
    }

    /**
     * before we destroy the view, store this data for later recreation
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onActivityCreated.
        outState.putInt("openFolderId", openFolderId);
        outState.putInt("openFileId", openFileId);
        outState.putBoolean("focusOnSearch", focusOnSearch);
    }

    /**
     * this must dismiss search bar
     */
    public void dismissSearchBar() {
        // Without a search view the hider is queued and not posted, so it runs once views exist.
        SearchHider hider = new SearchHider(this);
        if (searchView != null) {
            handler2.post(hider);
        } else {
            pendingTasks.add(hider);
        }
    }

    /**
     * posts {@link SearchVisibilityTask} on the search layout
     */
    public void focusSearchView() {
        ((LinearLayout) container.findViewById(ViewIds.search_view)).post(new SearchVisibilityTask(this));
    }

    public LinearLayout getSearchLayout() {
        // Returns null before the container has been created.
        if (null == container) {
            return null;
        }
        return (LinearLayout) container.findViewById(ViewIds.search_view);
    }

    /**
     * get a list of all search results
     */
    public List<BaseItem> getResults() {
        return this.results;
    }

    protected List<BaseItem> results = new ArrayList<>();

    /**
     * refreshes the result views; run on the UI thread, also from {@link SearchTask}
     */
    Runnable resultsUpdater = new NotifyDataChangedRunnable(this);

    /**
     * sectionNumber is ignored, and every call returns a fresh, unconfigured fragment.
     */
    public static SearchFragment newInstance(int sectionNumber) {

        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    /**
     * posts the initializer on the search layout and returns the container
     */
    @Override
    public View createSearchView() {
        LinearLayout layout = (LinearLayout) container.findViewById(ViewIds.search_view);

        // Set-up is posted to the layout so it runs after the layout is attached.
        layout.post(new SearchFragmentInitializer(this, layout));

        return container;
    }

    /**
     * stores the query and schedules a search, or clears the results when the query is empty
     */
    public void onQueryChanged(String query) {
        this.query = query;
        // An empty query clears results at once, without the delay, and hides both the list and
        // the nothing-found text.
        if (!"".equals(this.query)) {
            scheduleSearch();
        } else {

            // Needs an attached activity and an existing searchAdapter, or this throws.
            ListView list = (ListView) getActivity().findViewById(ViewIds.search_box);
            results.clear();
            searchAdapter.setItems(this.results);

            list.setVisibility(View.GONE);
            getActivity().findViewById(ViewIds.search_text_nothing_found).setVisibility(View.GONE);
            getActivity().runOnUiThread(resultsUpdater);
        }


    }

    @Override
    public ViewGroup createContainer(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(AppLayouts.fragment_screen_search, parent, false);
    }

    @Override
    public ViewGroup createEmptyView(FrameLayout layout ) {
        return null;
    }
    @Override
    public GridCell getSlot(int index) {
        return null;
    }

    @Override
    protected void onResultText(String query) {

    }

    @Override
    public void onItemAttached(FileItemView view) {
    }

    /**
     * create fileitem view per fragment spec
     */
    @Override
    public FileItemView createFileItem(LayoutInflater inflater) {
        return null;
    }

    @Override
    public List<BaseItem> getElements() {
        return null;
    }

    @Override
    public int getItemWidth() {
        return 0;
    }

    @Override
    public int getItemHeight() {
        return 0;
    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    /**
     * how many items do we display on page?
     */
    @Override
    public int getItemsPerPage() {
        return 0;
    }

    @Override
    public int getMaxItems() {
        return 0;
    }

    @Override
    public void layoutItems(FrameLayout layout) {
    }

    @Override
    public int getPageOffset() {
        return 0;
    }

    @Override
    public int getCurrentPage() {
        return 0;
    }

    /**
     * get view to attach items to
     */
    @Override
    public FrameLayout getItemLayer() {
        return null;
    }

    @Override
    public void onLayoutAttached(FrameLayout layout) {

    }

    @Override
    public void onLayoutDetached(FrameLayout layout) {

    }
}

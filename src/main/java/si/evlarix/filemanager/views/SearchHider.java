package si.evlarix.filemanager.views;

import android.view.View;

/**
 * A class to make search view disappear
 */
class SearchHider implements Runnable {
    /**
     * The fragment whose search view gets hidden.
     */
    final SearchFragment fragment;

    /**
     * Instantiate search hider
     */
    SearchHider(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hides the view and drops its focus so it no longer holds keyboard input.
     */
    @Override
    public void run() {
        fragment.searchView.setVisibility(View.GONE);
        fragment.searchView.clearFocus();
    }
}

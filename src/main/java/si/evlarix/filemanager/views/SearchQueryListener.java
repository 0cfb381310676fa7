/*
 * Forwards every change in the search text to the fragment's onQueryChanged, so results update
 * while typing. Submit does nothing extra, and both methods return false so SearchView keeps its
 * default handling.
 */
package si.evlarix.filemanager.views;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchFragmentInitializer owner;

    SearchQueryListener(SearchFragmentInitializer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        owner.fragment.onQueryChanged(newText);
        return false;
    }
}

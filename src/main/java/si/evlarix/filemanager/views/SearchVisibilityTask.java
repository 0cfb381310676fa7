/*
 * Runnable that fades a SearchFragment's search view in, optionally opens it with the keyboard
 * focus, colours its input text white and re-runs any query already typed.
 */
package si.evlarix.filemanager.views;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

class SearchVisibilityTask implements Runnable {
    final SearchFragment fragment;

    SearchVisibilityTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Returns without effect if the fragment's views have not been initialised yet.
        if (this.fragment.searchView == null)
            return;
        this.fragment.searchView.setVisibility(View.VISIBLE);
        this.fragment.searchView.setAlpha(0);
        this.fragment.searchView.animate().alpha(1).setDuration(500).start();

        // Focus is taken only when focusOnSearch is set; setIconified(false) expands the field
        // before focus is requested.
        if (this.fragment.focusOnSearch) {
            this.fragment.searchView.setInputType(InputType.TYPE_CLASS_TEXT);
            this.fragment.searchView.setFocusable(true);
            this.fragment.searchView.setIconified(false);
            this.fragment.searchView.requestFocusFromTouch();
        }

        // Reset to true after each run, so a run that skipped focusing does not stop later runs
        // from focusing.
        this.fragment.focusOnSearch = true;

        // The text field inside SearchView has a framework id, looked up here by name at runtime.
        final int ICON_SEARCH_TEXT_ID = this.fragment.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = (TextView) this.fragment.searchView.findViewById(ICON_SEARCH_TEXT_ID);
        searchPlate.setTextColor(Color.WHITE);

        // A query kept from before is passed to onQueryChanged again so the results match the
        // visible text.
        if (this.fragment.searchView.getQuery() != null && !"".equals(this.fragment.searchView.getQuery())) {
            this.fragment.onQueryChanged(this.fragment.searchView.getQuery().toString());
        }
    }
}

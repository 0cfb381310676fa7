/*
 * Tracks file pager page changes: page 0 enters search mode, and any other page leaves it.
 * Entering sets isSearchActive and AppState active, puts the top bar in cancel mode, and focuses
 * the search view of page 0's fragment.
 */
package si.evlarix.filemanager;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import si.evlarix.filemanager.model.AppState;
import si.evlarix.filemanager.views.SearchFragment;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BaseFileManagerActivity parent;

    PageChangeListener(BaseFileManagerActivity parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onPageSelected(int i) {
        this.parent.pagerDots.setActivePage(this.parent.filePager.getCurrentItem());
        if (i == 0) {
            this.parent.logEvent(Log.DEBUG, BaseFileManagerActivity.TAG, "User jus got into search mode.");
            this.parent.isSearchActive = true;

            AppState.getInstance();
            AppState.setActive(true);

            ((TopBarFragment) this.parent.getFragmentManager().findFragmentById(ViewIds.topBar)).animateCancelMode(true);
            ((SearchFragment) this.parent.fileAdapter.getFragment(0)).focusSearchView();
            this.parent.onSearchModeEntered();
        } else {
            // Leaving search restores the stored folder title and cancels search only if it was
            // active.
            this.parent.onShareCancelled();
            this.parent.setFolderTitle(this.parent.title);
            if (this.parent.isSearchActive) {
                this.parent.cancelSearch();
            }
        }
    }
}

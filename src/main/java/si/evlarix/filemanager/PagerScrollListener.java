package si.evlarix.filemanager;

import si.evlarix.filemanager.views.FMPager;

/**
 * Holds the activity for the file pager's scroll callbacks.
 */
class PagerScrollListener implements FMPager.OnPagerScrollListener {
    /**
     * The activity is held for as long as this listener is referenced.
     */
    final BaseFileManagerActivity parent;

    PagerScrollListener(BaseFileManagerActivity parent) {
        this.parent = parent;
    }
}

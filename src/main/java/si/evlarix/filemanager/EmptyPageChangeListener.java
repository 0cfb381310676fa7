/*
 * Ignores every page selection; none of the simple listener's other callbacks is overridden.
 */
package si.evlarix.filemanager;

import androidx.viewpager.widget.ViewPager;

class EmptyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BaseFileManagerActivity parent;

    EmptyPageChangeListener(BaseFileManagerActivity parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onPageSelected(int i) {
    }
}

/*
 * On every layout pass, measures how much of the root view's height lies outside the visible
 * display frame. It passes that amount to animateRenameLayout, then refreshes the layout.
 */
package si.evlarix.filemanager;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseFileManagerActivity parent;

    KeyboardLayoutListener(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.parent.mainView.getWindowVisibleDisplayFrame(r);
        // For example, a root height of 1920 and a visible frame 1200 tall give 720.
        int heightDiff = this.parent.mainView.getRootView().getHeight() - (r.bottom - r.top);
        this.parent.mainView.animateRenameLayout(heightDiff, this.parent.mainView.getRootView().getHeight());
        this.parent.refreshLayout();
    }
}

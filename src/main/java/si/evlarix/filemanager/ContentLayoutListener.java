package si.evlarix.filemanager;

import android.view.ViewTreeObserver;

/**
 * Calls back into the activity on every global layout pass; the activity measures the grid only
 * on the first one.
 */
class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseFileManagerActivity view;

    ContentLayoutListener(BaseFileManagerActivity view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.recordLayoutPositions();
    }
}

package app.resources;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * After each layout the canvas learns its own size and the height of the soft keyboard, which
 * covers the bottom of the window while it is open.
 */
class ObjectsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MeasureActivity activity;

    ObjectsLayoutListener(MeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        MeasureActivity.objectsView.getWindowVisibleDisplayFrame(visible);
        // Root height minus the visible bottom is the keyboard's height. Example: root 1920 and
        // visible bottom 1180 give 740, while a closed keyboard gives 0.
        MeasureActivity.objectsView.setKeyboardHeight(MeasureActivity.objectsView.getRootView().getHeight() - visible.bottom);
        // The height comes first, then the width.
        MeasureActivity.objectsView.setViewSize(MeasureActivity.objectsView.getHeight(), MeasureActivity.objectsView.getWidth());
    }
}

/*
 * When the popup window is dismissed, clears the selection on the bottom toolbar held statically
 * by MeasureActivity.
 */
package si.evlarix.mymeasurescommon;

import android.widget.PopupWindow;

import app.resources.MeasureActivity;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareActivity activity;

    PopupDismissListener(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        MeasureActivity.bottomToolBar.clearSelection();
    }
}

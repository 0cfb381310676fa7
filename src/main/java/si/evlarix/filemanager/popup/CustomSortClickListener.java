/*
 * Tells the sort popup's listener that custom order was chosen, then repaints the popup from the
 * app's current sort order; the listener must already be set.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

class CustomSortClickListener implements View.OnClickListener {
    final SortPopup popup;

    CustomSortClickListener(SortPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.listener.onCustomSortSelected();
        popup.updateSortState();
    }
}

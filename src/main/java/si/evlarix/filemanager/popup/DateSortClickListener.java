/*
 * Toggles date sorting from the sort popup, then repaints the popup's highlight and arrow from the
 * app's stored sort order.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.sorting.SortOrder;

class DateSortClickListener implements View.OnClickListener {
    final SortPopup popup;

    DateSortClickListener(SortPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Only DATE_ASC flips to descending; any other order, including DATE_DESC, CUSTOM or a
        // name order, requests ascending. For example, a first tap while sorted by name gives
        // DATE_ASC, and a second tap gives DATE_DESC.
        if(FileSystemApp.getInstance().getSortOrder() == SortOrder.DATE_ASC) {
            popup.listener.onDateDescSelected();
            popup.updateSortState();
        } else {
            popup.listener.onDateAscSelected();
            popup.updateSortState();
        }
    }
}

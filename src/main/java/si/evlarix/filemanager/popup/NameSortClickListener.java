/*
 * Toggles name sorting from the sort popup, then repaints the popup's highlight and arrow from the
 * app's stored sort order.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.sorting.SortOrder;

class NameSortClickListener implements View.OnClickListener {
    final SortPopup popup;

    NameSortClickListener(SortPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Only NAME_ASC flips to descending; any other order, including NAME_DESC, CUSTOM or a
        // date order, requests ascending. So from CUSTOM a first tap asks for ascending and a
        // second for descending.
        if (FileSystemApp.getInstance().getSortOrder() == SortOrder.NAME_ASC) {
            popup.listener.onNameDescSelected();
            popup.updateSortState();
        } else {
            popup.listener.onNameAscSelected();
            popup.updateSortState();
        }
    }
}

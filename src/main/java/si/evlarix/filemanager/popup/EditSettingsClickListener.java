/*
 * Closes the menu popup first, then reports edit-settings to its listener if one is set; with no
 * listener the tap only closes the menu.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

class EditSettingsClickListener implements View.OnClickListener {
    final MenuPopup popup;

    EditSettingsClickListener(MenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if(popup.listener != null)
            popup.listener.onEditSettingsSelected();
    }
}

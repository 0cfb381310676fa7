/*
 * Closes the share popup, then reports an open request to its listener if set; it triggers the
 * same callback as the other open buttons.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

class OpenInImageClickListener implements View.OnClickListener {
    final SharePopup popup;

    OpenInImageClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup.listener != null)
            popup.listener.onOpenSelected();
    }
}

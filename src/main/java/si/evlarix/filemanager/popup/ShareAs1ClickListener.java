/*
 * Closes the share popup, then reports the second share-as option to its listener when set; it is
 * attached only with two options.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

class ShareAs1ClickListener implements View.OnClickListener {
    final SharePopup popup;

    ShareAs1ClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup.listener != null)
            popup.listener.onShareAs1Selected();
    }
}

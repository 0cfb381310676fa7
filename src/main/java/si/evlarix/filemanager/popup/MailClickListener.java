/*
 * Handles the mail button of the share popup. When share-as options exist, it switches the popup
 * to the share-as panel instead of closing.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

class MailClickListener implements View.OnClickListener {
    final SharePopup popup;
    final SharePopup.ShareOption[] shareOptions;

    MailClickListener(SharePopup popup, SharePopup.ShareOption[] shareOptions) {
        this.popup = popup;
        this.shareOptions = shareOptions;
    }

    @Override
    public void onClick(View v) {
        // With a non-empty option array, the share row is hidden and the share-as row shown, and
        // the popup stays open. A null or empty array closes the popup and reports mail directly.
        if (shareOptions != null && shareOptions.length > 0) {
            popup.shareAsViews.setVisibility(View.VISIBLE);
            popup.shareViews.setVisibility(View.GONE);
        } else {
            popup.dismiss();
            if (popup.listener != null)
                popup.listener.onMailSelected();
        }
    }
}

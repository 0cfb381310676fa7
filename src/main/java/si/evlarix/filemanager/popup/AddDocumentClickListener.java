/*
 * Forwards a tap on the add-document button to the popup's listener, passing the popup along, and
 * does nothing when no listener is set.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

class AddDocumentClickListener implements View.OnClickListener {
    final AddPopup popup;

    AddDocumentClickListener(AddPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if(popup.listener != null) {
            popup.listener.onAddDocumentSelected(popup);
        }
    }
}

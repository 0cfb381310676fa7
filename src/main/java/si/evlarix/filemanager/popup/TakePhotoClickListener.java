/*
 * Forwards a tap on the take-photo button to the add popup's listener with the popup itself; with
 * no listener nothing happens.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final AddPopup popup;

    TakePhotoClickListener(AddPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if(popup.listener != null) {
            popup.listener.onTakePhotoSelected(popup);
        }
    }
}

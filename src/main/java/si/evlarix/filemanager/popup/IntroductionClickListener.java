/*
 * Forwards a tap on the introduction row to the add popup's listener with the popup itself; with
 * no listener nothing happens.
 */
package si.evlarix.filemanager.popup;

import android.view.View;

class IntroductionClickListener implements View.OnClickListener {
    final AddPopup popup;

    IntroductionClickListener(AddPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if(popup.listener != null) {
            popup.listener.onIntroductionSelected(popup);
        }
    }
}

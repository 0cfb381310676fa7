/*
 * When the overlay is visible and not fading, a click starts the fade-out and reports onDismiss at
 * once, before the fade finishes.
 */
package si.evlarix.filemanager.tutorial;

import android.view.View;

class TutorialClickListener implements View.OnClickListener {
    final FmTutorialView view;

    TutorialClickListener(FmTutorialView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if(!view.animating && view.getVisibility() == View.VISIBLE) {
            view.hide();
            if(view.listener != null){
                view.listener.onDismiss();
            }
        }
    }
}

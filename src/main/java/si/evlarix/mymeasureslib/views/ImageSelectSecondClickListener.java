/*
 * On a click, reports the second option to the select view's listener when one is set, then hides
 * the view.
 */
package si.evlarix.mymeasureslib.views;

import android.view.View;

class ImageSelectSecondClickListener implements View.OnClickListener {
    final ImageObjectSelectView selectView;

    ImageSelectSecondClickListener(ImageObjectSelectView selectView) {
        this.selectView = selectView;
    }

    public void onClick(View view) {
        if (this.selectView.listener != null) {
            this.selectView.listener.onSecondSelected();
        }
        // Runs whether or not a listener exists, so the view always closes.
        this.selectView.hide();
    }
}

/*
 * On a click, tells the select view's listener, if one is set, that the first option was chosen,
 * then hides the view.
 */
package si.evlarix.mymeasureslib.views;

import android.view.View;

class ImageSelectFirstClickListener implements View.OnClickListener {
    final ImageObjectSelectView selectView;

    ImageSelectFirstClickListener(ImageObjectSelectView selectView) {
        this.selectView = selectView;
    }

    public void onClick(View view) {
        if (this.selectView.listener != null) {
            this.selectView.listener.onFirstSelected();
        }
        // Runs even with no listener, so a click always closes the view.
        this.selectView.hide();
    }
}

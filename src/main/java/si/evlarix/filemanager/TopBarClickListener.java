/*
 * Forwards a click to the top bar fragment's listener as onEditButtonPressed. While no listener is
 * set, the click is ignored.
 */
package si.evlarix.filemanager;

import android.view.View;

class TopBarClickListener implements View.OnClickListener {
    final TopBarFragment fragment;

    TopBarClickListener(TopBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onEditButtonPressed();
        }
    }
}

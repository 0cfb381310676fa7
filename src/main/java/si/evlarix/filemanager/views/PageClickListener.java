/*
 * Click listener for a page that asks the fragment's listener to clear, and does nothing when no
 * listener is set.
 */
package si.evlarix.filemanager.views;

import android.view.View;

/**
 * delegate onClick event to the fragment's listener
 */
class PageClickListener implements View.OnClickListener {
    final AbstractFileFragment fragment;

    PageClickListener(AbstractFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onClear();
        }
    }
}

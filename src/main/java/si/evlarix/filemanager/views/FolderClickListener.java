package si.evlarix.filemanager.views;

import android.view.View;

/**
 * folder click listener that delegates onClick event to the item callback
 */
class FolderClickListener implements View.OnClickListener {
    final FMFolderView folderView;

    FolderClickListener(FMFolderView folderView) {
        this.folderView = folderView;
    }

    /**
     * Even a plain click reports onLongSelected, with false as the second argument.
     */
    @Override
    public void onClick(View view) {
        if (folderView.callback != null) {
            folderView.callback.onLongSelected(folderView, false);
        }
    }
}

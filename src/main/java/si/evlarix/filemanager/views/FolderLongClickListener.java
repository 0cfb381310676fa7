package si.evlarix.filemanager.views;

import android.view.View;

/**
 * long click listener that does not consume long presses
 */
class FolderLongClickListener implements View.OnLongClickListener {
    final FMFolderView folderView;

    FolderLongClickListener(FMFolderView folderView) {
        this.folderView = folderView;
    }

    /**
     * Returning false leaves the long press unconsumed, so it can still reach other handlers.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}

/*
 * Opens the folder found by id. A folder with a non-empty password, opened without hasPassword,
 * only triggers an unlock request and is remembered in switchToFolderKey. Otherwise the folder
 * becomes the active key and current folder, and the top bar title is set. RefreshFolderRunnable
 * is scheduled after the delay, and the folder pager is moved to the page holding the folder,
 * either now or through a deferred ScrollToPageRunnable.
 */
package si.evlarix.filemanager;

import android.os.Handler;
import android.widget.TextView;

import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.GridLayout;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.views.FilePageFragment;

class OpenFolderRunnable implements Runnable {
    final BaseFileManagerActivity parent;
    final int id;
    final boolean hasPassword;
    final int delay;
    final boolean showMenu;

    OpenFolderRunnable(BaseFileManagerActivity parent, int id, boolean hasPassword, int delay, boolean showMenu) {
        this.parent = parent;
        this.id = id;
        this.hasPassword = hasPassword;
        this.delay = delay;
        this.showMenu = showMenu;
    }

    @Override
    public void run() {
        // This is cleared on every run, so only a run that stops at the lock leaves a folder key
        // here.
        this.parent.switchToFolderKey = 0;
        SecureItem folder = FileSystemApp.getInstance().findFolder(this.id);
        if (folder != null && folder.getPassword() != null && !"".equals(folder.getPassword()) && !this.hasPassword) {
            this.parent.requestFolderUnlock(folder.getIndex());
            this.parent.switchToFolderKey = folder.getIndex();
        } else {
            if (this.parent.isSearchActive) {
                this.parent.cancelSearch();
            }
            this.parent.onResultsLoaded();
            // An id with no folder falls back to key 0.
            if (folder != null) {
                this.parent.activeFolderKey = folder.getIndex();
            } else {
                this.parent.activeFolderKey = 0;
            }
            if (this.parent.activeFolderKey == -2) {
                this.parent.title = "";
            }
            FileSystemApp.getInstance();
            FileSystemApp.setCurrentFolder(this.parent.activeFolderKey);
            FileSystemApp.getInstance().setContext(this.parent);
            this.parent.title = FileSystemApp.getInstance().getFolderName(this.parent.activeFolderKey);
            ((TextView) this.parent.findViewById(ViewIds.topbar_title)).setText(this.parent.title);
            // The runnable reads activeFolderKey when it runs after the delay in milliseconds, not
            // the key set now.
            new Handler().postDelayed(new RefreshFolderRunnable(this), this.delay);
            // The folder bar pages the folder path: this is the number of bar pages the path fills,
            // ceil(depth / folderCount). For example, a path of 6 with 4 per page gives 2.
            int targetPagerPage = (int) Math.ceil((double) FileSystemApp.getInstance().getFolderPath(this.parent.activeFolderKey).size() / GridLayout.getInstance().getFolderCount());
            this.parent.folderAdapter.setFolderId(this.parent.activeFolderKey);
            // Far jumps defer positioning. From page 1, a target of 3 (which is >= 1 + 2), or a
            // target past the old page count, takes this branch; a target of 2 is positioned at
            // once below.
            if (targetPagerPage > this.parent.folderAdapter.getCount() || targetPagerPage >= this.parent.folderPager.getCurrentItem() + 2) {
                this.parent.folderAdapter.notifyDataSetChanged();
                this.parent.folderPager.setCurrentItem(targetPagerPage, true);
                // This runs, and is cleared, when IntentResultListener next receives an intent.
                this.parent.pendingRunnables.add(new ScrollToPageRunnable(this, targetPagerPage));
            } else {
                this.parent.folderAdapter.notifyDataSetChanged();
                this.parent.folderPager.setCurrentItem(targetPagerPage, true);
                // The position is set directly with the flag false; the deferred
                // ScrollToPageRunnable passes true.
                this.parent.folderAdapter.setFolderPosition(this.parent.activeFolderKey, false, targetPagerPage);
                this.parent.folderAdapter.notifyDataSetChanged();
                this.parent.refreshLayout();
            }
            if (this.showMenu) {
                ((FilePageFragment) this.parent.fileAdapter.getFragment(this.parent.filePager.getCurrentItem())).updateTapToAddHint();
            }
            this.parent.onSearchCancelled();
        }
    }
}

package si.evlarix.filemanager;

import si.evlarix.filemanager.views.FolderPagerAdapter2;

/**
 * Runs after the OpenFolderRunnable delay; it restores the active folder and jumps to file page 1.
 */
class RefreshFolderRunnable implements Runnable {
    final OpenFolderRunnable owner;

    RefreshFolderRunnable(OpenFolderRunnable openFolderRunnable) {
        this.owner = openFolderRunnable;
    }

    @Override
    public void run() {
        FolderPagerAdapter2 filePagerAdapter = this.owner.parent.fileAdapter;
        BaseFileManagerActivity baseFileManagerActivity = this.owner.parent;
        filePagerAdapter.switchFolder(baseFileManagerActivity.activeFolderKey);
        this.owner.parent.fileAdapter.notifyDataSetChanged();
        // The jump is instant, with no animation; page 0 is the search page.
        this.owner.parent.filePager.setCurrentItem(1, false);
        BaseFileManagerActivity baseFileManagerActivity2 = this.owner.parent;
        baseFileManagerActivity2.pagerDots.updateDots(baseFileManagerActivity2.fileAdapter.getCount(), this.owner.parent.filePager.getCurrentItem());
    }
}

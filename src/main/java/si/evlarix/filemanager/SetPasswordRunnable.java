package si.evlarix.filemanager;

import si.evlarix.filemanager.views.FMMainView;

/**
 * Locks the edit folder on the current folder pager page with the fixed password "newpass".
 */
class SetPasswordRunnable implements Runnable {
    final BaseFileManagerActivity parent;

    SetPasswordRunnable(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The activity lock is set before the lock call.
        this.parent.mainView.setLockActivity(true);
        FMMainView fMMainView = this.parent.mainView;
        fMMainView.lockFolderWithPassword("newpass", this.parent.editFolderNum, this.parent.folderPagerPage);
    }
}

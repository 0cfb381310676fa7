package si.evlarix.filemanager;

import si.evlarix.filemanager.views.FMMainView;

/**
 * Locks the edit folder on the current folder pager page with the password its creator hands in.
 */
class SetPasswordRunnable implements Runnable {
    final BaseFileManagerActivity parent;
    final String password;

    SetPasswordRunnable(BaseFileManagerActivity parent, String password) {
        this.parent = parent;
        this.password = password;
    }

    @Override
    public void run() {
        // The activity lock is set before the lock call.
        this.parent.mainView.setLockActivity(true);
        FMMainView fMMainView = this.parent.mainView;
        fMMainView.lockFolderWithPassword(password, this.parent.editFolderNum, this.parent.folderPagerPage);
    }
}

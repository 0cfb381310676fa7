/*
 * Sets the main view's lock activity flag, then calls lockFolderWithPassword with a null password
 * for the activity's edit folder number and folder pager page.
 */
package si.evlarix.filemanager;

import si.evlarix.filemanager.views.FMMainView;

class ClearPasswordRunnable implements Runnable {
    final BaseFileManagerActivity parent;

    ClearPasswordRunnable(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.mainView.setLockActivity(true);
        FMMainView fMMainView = this.parent.mainView;
        fMMainView.lockFolderWithPassword(null, this.parent.editFolderNum, this.parent.folderPagerPage);
    }
}

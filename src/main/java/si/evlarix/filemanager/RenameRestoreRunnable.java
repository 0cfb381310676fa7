package si.evlarix.filemanager;

/**
 * Puts the rename overlay back after a pause: onPause locked it open so hiding the keyboard did
 * not finish the rename; this unlocks it and gives the name field the keyboard again.
 */
class RenameRestoreRunnable implements Runnable {
    final BaseFileManagerActivity parent;

    RenameRestoreRunnable(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // This runs after the pause has ended; running it during onPause would undo the lock that
        // keeps the rename open.
        parent.mainView.setLockActivity(false);
        parent.mainView.focusRenameField(true);
    }
}

/*
 * Starts a backup by handing a new BackupWaitRunnable to activity.runInBackground. The item list
 * kept here is both the export input and the lock that the wait uses.
 */
package si.evlarix.mymeasurescommon;

import java.util.List;

class BackupRunnable implements Runnable {

    final BaseFileManagerActivity activity;
    final List items;

    BackupRunnable(BaseFileManagerActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        BackupWaitRunnable waitRunnable=new BackupWaitRunnable(this);
        activity.runInBackground(waitRunnable);
    }
}

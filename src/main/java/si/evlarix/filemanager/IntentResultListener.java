/*
 * On each received intent, fades the main content view out unless it is kept. It then runs every
 * queued pending runnable and empties the queue, so a runnable queued once runs once.
 */
package si.evlarix.filemanager;

import android.content.Intent;

import java.util.Iterator;

class IntentResultListener implements BaseFileManagerActivity.CallbackBroadcastReceiver.IntentListener {
    final BaseFileManagerActivity parent;

    IntentResultListener(BaseFileManagerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onIntentReceived(Intent intent) {
        if (!this.parent.mainContentView.isKeep()) {
            this.parent.mainContentView.fadeOutAfter(1000L);
        }
        // OpenFolderRunnable queues ScrollToPageRunnable here when a folder pager jump is
        // deferred.
        Iterator<Runnable> it = this.parent.pendingRunnables.iterator();
        while (it.hasNext()) {
            it.next().run();
        }
        this.parent.pendingRunnables.clear();
    }
}

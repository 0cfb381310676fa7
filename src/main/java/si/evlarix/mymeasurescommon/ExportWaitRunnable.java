package si.evlarix.mymeasurescommon;

import java.util.List;

import si.evlarix.filemanager.ui.FileUtils;

/**
 * Starts an export and keeps this thread blocked until sharing is triggered, so it must not run on
 * the UI thread.
 */
class ExportWaitRunnable implements Runnable {
    final BaseFileManagerActivity activity;

    final List items;
    boolean finished;

    public void run() {
        // The argument is the current time plus one day in milliseconds.
        String path = FileUtils.getTempDir(System.currentTimeMillis() + 86400000L);

        ExportHelper.export(activity, items, path, new ExportProgressListener(this));

        // Block until the export callback notifies on the item list
        synchronized(items) {
            try {
                // The flag is set under the same lock, so an export that ends before this wait is
                // not missed; an interrupt still ends the wait.
                while (!finished) items.wait();
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
    }

    ExportWaitRunnable(BaseFileManagerActivity activity, List list) {
        this.activity = activity;
        items = list;
    }
}

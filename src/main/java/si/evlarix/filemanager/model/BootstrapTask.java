/*
 * Runs the owner's migrate step on whichever thread executes it, passing any Exception to the
 * owner's handleError before logging it.
 */
package si.evlarix.filemanager.model;

import android.util.Log;

class BootstrapTask implements Runnable {

    final FileSystemApp owner;

    BootstrapTask(FileSystemApp owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.migrate();
        } catch (Exception exc) {
            owner.handleError(exc);
            Log.e(FileSystemApp.logTag, "ERROR BOOTSTRAPPING FILESYSTEM !", exc);
        }
    }
}

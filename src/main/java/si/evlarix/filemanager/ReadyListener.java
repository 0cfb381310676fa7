/*
 * When the item layout reports that it is hidden, calls onFolderSettled only if the activity
 * started without saved state, then always sets restoreRequested.
 */
package si.evlarix.filemanager;

import android.os.Bundle;

import si.evlarix.filemanager.views.AbstractItemLayout;

class ReadyListener implements AbstractItemLayout.HideListener {
    final BaseFileManagerActivity parent;
    final Bundle savedState;

    ReadyListener(BaseFileManagerActivity parent, Bundle savedState) {
        this.parent = parent;
        this.savedState = savedState;
    }

    @Override
    public void onHidden() {
        if (this.savedState == null) {
            this.parent.onFolderSettled();
        }
        this.parent.restoreRequested = true;
    }
}

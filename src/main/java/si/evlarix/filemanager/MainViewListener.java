/*
 * Holds the activity as an FMMainView drag callback and declares no methods of its own.
 */
package si.evlarix.filemanager;

import si.evlarix.filemanager.views.FMMainView;

class MainViewListener implements FMMainView.DragCallback {
    final BaseFileManagerActivity parent;

    MainViewListener(BaseFileManagerActivity parent) {
        this.parent = parent;
    }
}

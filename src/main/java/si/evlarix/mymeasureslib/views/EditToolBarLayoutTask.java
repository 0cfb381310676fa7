/*
 * Opens the sub toolbar in the mode for the current item's type, placed at the bottom edge of the
 * edit toolbar.
 */
package si.evlarix.mymeasureslib.views;

import android.view.View;

import app.crop.MeasureItem;

class EditToolBarLayoutTask implements Runnable {
    final EditToolBar toolBar;

    EditToolBarLayoutTask(EditToolBar editToolBar) {
        this.toolBar = editToolBar;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Nothing is shown without an item, or while the toolbar is not visible.
        if (this.toolBar.getObjectData() == null || this.toolBar.getVisibility() != View.VISIBLE) {
            return;
        }
        SubEditToolBar subEditToolBar = this.toolBar.subEditToolBar;
        MeasureItem objectData = this.toolBar.objectData;
        subEditToolBar.showMode(objectData.getType(), -1, this.toolBar.getBottom(), -1);
    }
}

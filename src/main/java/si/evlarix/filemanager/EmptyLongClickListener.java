/*
 * A long-click listener that keeps a reference to its owning activity but never consumes the
 * event, always returning false.
 */
package si.evlarix.filemanager;

import android.view.View;

class EmptyLongClickListener implements View.OnLongClickListener {

    final BaseFileManagerActivity owner;

    EmptyLongClickListener(BaseFileManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}

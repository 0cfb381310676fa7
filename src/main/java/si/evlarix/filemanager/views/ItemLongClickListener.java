/*
 * Long-press handler that opens an item's menu through its callback.
 */
package si.evlarix.filemanager.views;

import android.view.View;

import si.evlarix.filemanager.model.AppState;

class ItemLongClickListener implements View.OnLongClickListener {
    final FileItemView item;

    ItemLongClickListener(FileItemView fileItemView) {
        this.item = fileItemView;
    }

    @Override
    public boolean onLongClick(View view) {
        // The menu opens only while AppState is neither enabled nor active. Returning true in
        // every case consumes the long press, so no click follows it.
        if (!AppState.getInstance().isEnabled() && !AppState.getInstance().isActive()) {
            item.callback.onMenu((FileItemView) view);
        }
        return true;
    }
}

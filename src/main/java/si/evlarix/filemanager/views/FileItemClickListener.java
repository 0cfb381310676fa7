package si.evlarix.filemanager.views;

import android.view.View;

/**
 * Routes a tap on a file item according to its highlighted and selected state.
 */
class FileItemClickListener implements View.OnClickListener {
    final FileItemView item;

    FileItemClickListener(FileItemView fileItemView) {
        this.item = fileItemView;
    }

    @Override
    public void onClick(View view) {
        // A tap on a highlighted, unselected item is reported only if select() succeeds. A tap on
        // a selected item renames it. A tap while not highlighted counts as a drop.
        if (item.highlighted) {
            if (!item.selected) {
                if (item.select()) {
                    item.callback.onSelected(item);
                }
            } else {
                // The highlight change is applied before onRename is called.
                item.onHighlightChanged();
                item.callback.onRename(item);
            }
        } else {
            // The clicked view is cast, so this listener must be set only on FileItemView
            // instances.
            item.callback.onDropped(item.element, (FileItemView) view);
            item.onLayoutDone();
        }
    }
}

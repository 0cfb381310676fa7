/*
 * Relays events from a page fragment to the adapter's listener and keeps the adapter's selection
 * in step. Checked items are added to files when selected and removed when deselected, and
 * complexFolderPresent follows each change. Items shown without a checkbox are ignored for
 * selection.
 */
package si.evlarix.filemanager.views;

import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.SecureItem;

class FolderPageListener implements AbstractFileFragment.FileViewListener {
    final FolderContentPagerAdapter adapter;

    FolderPageListener(FolderContentPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(FileItemView item) {
        if (item.showCheckbox) {
            // The flag is set from the view type here, while onItemRemoved recomputes it from the
            // element type.
            if (item instanceof FMComplexFolderView) {
                this.adapter.complexFolderPresent = true;
            }
            this.adapter.files.add(item.getFMFilesystemElement());
            this.adapter.listener.onElementRemoved(item);
        }
    }

    @Override
    public void onItemRemoved(FileItemView item) {
        if (item.showCheckbox) {
            this.adapter.files.remove(item.getFMFilesystemElement());
            // The flag is rebuilt by scanning what is still selected, so it stays true while at
            // least one SecureItem remains in files.
            boolean contains = false;
            for (BaseItem element : this.adapter.files) {
                if (element instanceof SecureItem) {
                    contains = true;
                }
            }
            this.adapter.complexFolderPresent = contains;
            this.adapter.listener.onElementUpdated(item);
        }
    }

    @Override
    public void onEmpty() {
        this.adapter.listener.onUpdate();
    }

    @Override
    public void onItemDetached(FileItemView item) {
        this.adapter.listener.onElementAdded(item);
    }

    @Override
    public void onElementChanged(BaseItem item) {
        this.adapter.listener.onFileAdded(item);
    }

    @Override
    public void onElementRemoved(BaseItem item) {
        this.adapter.listener.onFileRemoved(item);
    }

    @Override
    public void onClear() {
        this.adapter.listener.onRefresh();
    }

    /**
     * Intentionally empty: page refreshes are not forwarded.
     */
    @Override
    public void onRefresh() {

    }
}

/*
 * Adapts item-view events from a FolderPagerAdapter's pages to that adapter's own listener,
 * keeping the adapter's files collection in step with selection. Each handled event calls exactly
 * one listener method, possibly under a different name, and the element-removed and detach events
 * do nothing.
 */
package si.evlarix.filemanager.views;

import si.evlarix.filemanager.model.BaseItem;

class ViewEventForwarder implements AbstractFileFragment.FileViewListener {
    final FolderPagerAdapter owner;

    ViewEventForwarder(FolderPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(FileItemView item) {
        // Selection adds the item's model element to owner.files, then notifies the listener
        // through onElementRemoved.
        owner.files.add(item.getFMFilesystemElement());

        owner.listener.onElementRemoved(item);
    }

    @Override
    public void onItemRemoved(FileItemView item) {
        // Removal takes the element back out of owner.files and notifies the listener through
        // onElementUpdated.
        owner.files.remove(item.getFMFilesystemElement());
        owner.listener.onElementUpdated(item);
    }

    @Override
    public void onElementRemoved(BaseItem element) {

    }

    @Override
    public void onItemDetached(FileItemView item) {

    }

    @Override
    public void onEmpty() {
        owner.listener.onUpdate();
    }

    @Override
    public void onElementChanged(BaseItem element) {
        owner.listener.onFileAdded(element);
    }

    @Override
    public void onClear() {
        owner.listener.onRefresh();
    }

    @Override
    public void onRefresh() {
        owner.listener.onReset();
    }

}

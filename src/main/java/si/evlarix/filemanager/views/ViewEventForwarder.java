package si.evlarix.filemanager.views;

import si.evlarix.filemanager.model.BaseItem;

/**
 * Passes view events from the fragment on to the adapter's listener and keeps owner.files in sync.
 */
class ViewEventForwarder implements AbstractFileFragment.FileViewListener {
    final FolderPagerAdapter owner;

    ViewEventForwarder(FolderPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(FileItemView item) {
        // A selection is forwarded as onItemRemoved, and a removal as onItemDetached, so the event
        // names do not match their listener calls.
        owner.files.add(item.getFMFilesystemElement());

        owner.listener.onItemRemoved(item);
    }

    @Override
    public void onItemRemoved(FileItemView item) {
        owner.files.remove(item.getFMFilesystemElement());
        owner.listener.onItemDetached(item);
    }

    /**
     * onElementRemoved and onItemDetached are deliberately not forwarded.
     */
    @Override
    public void onElementRemoved(BaseItem element) {

    }

    @Override
    public void onItemDetached(FileItemView item) {

    }

    @Override
    public void onEmpty() {
        owner.listener.onEmpty();
    }

    @Override
    public void onElementChanged(BaseItem element) {
        owner.listener.onElementChanged(element);
    }

    @Override
    public void onClear() {
        owner.listener.onClear();
    }

    @Override
    public void onRefresh() {
        owner.listener.onRefresh();
    }

}

/*
 * Performs the folder pager positioning deferred by OpenFolderRunnable. It sets the active
 * folder's position on the stored page with the flag true, then notifies the adapter and refreshes
 * the layout.
 */
package si.evlarix.filemanager;

class ScrollToPageRunnable implements Runnable {
    final OpenFolderRunnable owner;
    final int page;

    ScrollToPageRunnable(OpenFolderRunnable openFolderRunnable, int i) {
        this.owner = openFolderRunnable;
        this.page = i;
    }

    @Override
    public void run() {
        this.owner.parent.folderAdapter.setFolderPosition(this.owner.parent.activeFolderKey, true, this.page);
        this.owner.parent.folderAdapter.notifyDataSetChanged();
        this.owner.parent.refreshLayout();
    }
}

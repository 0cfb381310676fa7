/*
 * Switches the file adapter to the activity's active folder key as it stands when this runs. It
 * then returns the file pager to page 1 without animation and redraws the pager dots for the new
 * page count.
 */
package si.evlarix.filemanager;

class RefreshFolderRunnable implements Runnable {
    final OpenFolderRunnable owner;

    RefreshFolderRunnable(OpenFolderRunnable openFolderRunnable) {
        this.owner = openFolderRunnable;
    }

    @Override
    public void run() {
        this.owner.parent.fileAdapter.switchFolder(this.owner.parent.activeFolderKey);
        this.owner.parent.fileAdapter.notifyDataSetChanged();
        this.owner.parent.filePager.setCurrentItem(1, false);
        this.owner.parent.pagerDots.updateDots(this.owner.parent.fileAdapter.getCount(), this.owner.parent.filePager.getCurrentItem());
    }
}

/*
 * Resets a page's item views: each folder view is deactivated and each help icon is selected, so
 * no folder stays marked active. It is run as a posted task for the folder pager adapter.
 */
package si.evlarix.filemanager.views;

class RefreshFolderRunnable implements Runnable {
    final FolderPagerAdapter host;
    final AbstractFileFragment page;

    RefreshFolderRunnable(FolderPagerAdapter host, AbstractFileFragment page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public void run() {
        for (FileItemView itemView : page.getItemViews()) {
            if (itemView instanceof FMFolderView) {
                ((FMFolderView) itemView).deactivate();
            } else if (itemView instanceof FMHelpIcon) {
                itemView.select();
            }
        }
    }
}

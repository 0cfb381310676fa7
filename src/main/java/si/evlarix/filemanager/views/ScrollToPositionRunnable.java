/*
 * Reveals the separator of the view at the given index in the fragment's itemViews. The page
 * loader posts it after adding a new view, so it runs after that addition.
 */
package si.evlarix.filemanager.views;

class ScrollToPositionRunnable implements Runnable {
    final FolderPageLoadRunnable owner;
    final int position;

    ScrollToPositionRunnable(FolderPageLoadRunnable owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.fragment.animateSeparator(owner.fragment.itemViews.get(position), false);
    }
}

/*
 * Completes the removal of a folder item view once its exit animation stops, taking it out of the
 * fragment's itemViews and out of the loader's container. End and cancel do the same work, so a
 * cancelled animation still removes the view instead of leaving it half faded.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;

class FolderRemoveListener implements Animator.AnimatorListener {
    final FolderPageLoadRunnable loader;
    final FileItemView folderView;

    FolderRemoveListener(FolderPageLoadRunnable loader, FileItemView folderView) {
        this.loader = loader;
        this.folderView = folderView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        loader.fragment.itemViews.remove(folderView);
        loader.container.removeView(folderView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        loader.fragment.itemViews.remove(folderView);
        loader.container.removeView(folderView);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

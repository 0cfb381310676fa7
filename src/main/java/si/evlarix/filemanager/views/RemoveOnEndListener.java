/*
 * Animator listener that, when an item view's animation ends, removes that view from the container
 * and from the fragment's itemViews, but only if the flag given at construction is true. A
 * cancelled animation leaves the view in place.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.widget.FrameLayout;

class RemoveOnEndListener implements Animator.AnimatorListener {
    final AbstractFileFragment fragment;
    final boolean animateOut;
    final FrameLayout container;
    final FileItemView item;

    /**
     * The remove argument is kept as animateOut.
     */
    RemoveOnEndListener(AbstractFileFragment fragment, boolean remove, FrameLayout layout, FileItemView b) {

        this.fragment = fragment;
        this.animateOut = remove;
        this.container = layout;
        this.item = b;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animateOut) {
            container.removeView(item);
            fragment.itemViews.remove(item);
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}

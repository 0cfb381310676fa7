/*
 * Animator listener that removes a view from its container when the animation ends or is
 * cancelled. It leaves the fragment's itemViews list unchanged.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.widget.FrameLayout;

class RemoveViewListener implements Animator.AnimatorListener {
    final AbstractFileFragment fragment;
    final FrameLayout container;
    final FileItemView view;

    RemoveViewListener(AbstractFileFragment fragment, FrameLayout layout, FileItemView fv) {
        this.fragment = fragment;
        this.container = layout;
        this.view = fv;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        container.removeView(view);

    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancelling also removes the view, so it goes either way.
        container.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

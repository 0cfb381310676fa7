/*
 * Animator listener for an existing item view that LayoutAnimationTask slides to a new slot. When
 * the slide ends, it clears itself from the view's animator. If the view was pushed past the page,
 * it drops the view from the layout and from the fragment's itemViews. Then it runs the task's
 * onDone, so onDone runs once for every animation that finishes.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.widget.FrameLayout;

/**
 * animation listener to handle animation end
 */
class AnimationEndListener implements Animator.AnimatorListener {
    final LayoutAnimationTask fragment;
    final FileItemView view;
    final boolean animateOut;
    final FrameLayout container;
    final FileItemView removedView;

    AnimationEndListener(LayoutAnimationTask fragment, FileItemView view, boolean animateOut, FrameLayout layout, FileItemView fv) {
        this.fragment = fragment;
        this.view = view;
        this.animateOut = animateOut;
        this.container = layout;
        this.removedView = fv;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.animate().setListener(null);
        // animateOut is true when the view's new index is at or past the page size.
        if (animateOut) {
            container.removeView(removedView);
            fragment.fragment.itemViews.remove(removedView);
        }
        if (fragment.onDone != null) {
            fragment.onDone.run();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.animate().setListener(null);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

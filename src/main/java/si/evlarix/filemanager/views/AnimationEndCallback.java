/*
 * Animator listener for each new item view that LayoutAnimationTask scales in. When the scale
 * ends, it detaches itself and runs the task's onDone. If the task was built with animateOut, it
 * also clicks the view's folder title wrapper.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;

import si.evlarix.filemanager.ViewIds;

/**
 * animation listener to handle animation end, wraps around runnable
 */
class AnimationEndCallback implements Animator.AnimatorListener {
    final LayoutAnimationTask fragment;
    final FileItemView item;

    AnimationEndCallback(LayoutAnimationTask fragment, FileItemView item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A view's animator keeps its listener across animate() calls, so clearing it stops this
        // callback from firing on the view's later animations.
        item.animate().setListener(null);
        if (fragment.onDone != null) {
            fragment.onDone.run();
        }
        if (fragment.animateOut) {
            item.findViewById(ViewIds.folder_title_wrapper).callOnClick();
            item.animate().setListener(null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        item.animate().setListener(null);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}

/*
 * Ends a fade-in started by FmTutorialView.show, detaching itself from the view's shared animator
 * and clearing the animating flag on completion or cancel; visibility is left unchanged.
 */
package si.evlarix.filemanager.tutorial;

import android.animation.Animator;

class ShowAnimatorListener implements Animator.AnimatorListener {
    final FmTutorialView view;

    ShowAnimatorListener(FmTutorialView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.animate().setListener(null);
        view.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.animate().setListener(null);
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}

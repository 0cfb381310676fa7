/*
 * Ends a fade-out started by FmTutorialView.hide, removing the overlay from layout on completion
 * and clearing the animating flag on completion or cancel.
 */
package si.evlarix.filemanager.tutorial;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {
    final FmTutorialView view;

    HideAnimatorListener(FmTutorialView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.GONE);
        // View.animate returns the same animator every time, so the listener is detached to keep
        // it from firing on the next fade.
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

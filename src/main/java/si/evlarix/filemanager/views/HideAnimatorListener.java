/*
 * Completes a FadeOutRunnable fade. Both the end and the cancel of the alpha animation notify the
 * layout's HideListener, set the layout GONE and call onHide, in that order.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {
    final FadeOutRunnable owner;

    HideAnimatorListener(FadeOutRunnable fadeOutRunnable) {
        this.owner = fadeOutRunnable;
    }

    /**
     * A cancelled fade is treated like a finished one, so the layout still ends up hidden.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        if (owner.view.listener != null) {
            owner.view.listener.onHidden();
        }
        owner.view.setVisibility(View.GONE);
        owner.view.onHide();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.view.listener != null) {
            owner.view.listener.onHidden();
        }
        owner.view.setVisibility(View.GONE);
        owner.view.onHide();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}

/*
 * Chains the lock view's animation phases. When an animation ends, it either starts the view's
 * running state or begins its exit animation.
 */
package si.evlarix.mymeasureslib.views;

import android.view.animation.Animation;

class LockViewAnimationListener implements Animation.AnimationListener {
    final LockView lockView;
    /**
     * Fixed at construction. True makes the animation's end call start, and false makes it call
     * animateOut.
     */
    final boolean show;

    LockViewAnimationListener(LockView lockView, boolean show) {
        this.lockView = lockView;
        this.show = show;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (this.show) {
            this.lockView.start();
        } else {
            this.lockView.animateOut();
        }
    }
}

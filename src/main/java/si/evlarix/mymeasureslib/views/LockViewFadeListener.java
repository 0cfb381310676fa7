/*
 * When the fade animation finishes, marks the lock view as not visible and requests a redraw so
 * the view stops being drawn.
 */
package si.evlarix.mymeasureslib.views;

import android.view.animation.Animation;

class LockViewFadeListener implements Animation.AnimationListener {
    final LockView lockView;

    LockViewFadeListener(LockView lockView) {
        this.lockView = lockView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.lockView.visible = false;
        // Without this call the view would keep its last frame on screen until something else
        // redraws it.
        this.lockView.invalidate();
    }
}

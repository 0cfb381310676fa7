package si.evlarix.mymeasurescommon.onboarding;

import android.animation.Animator;

/**
 * When the animation ends or is cancelled, the next drawable becomes current, but only if both a
 * base and a next drawable exist. The animating flag is then cleared.
 */
class DrawableSwapListener implements Animator.AnimatorListener {
    /**
     * Must be set before the animation ends or is cancelled.
     */
    DrawableItem item;
    
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cancel is handled the same way as end, so an interrupted swap still leaves the item
        // consistent.
        if (item.drawable != null && item.nextDrawable != null) {
            item.currentDrawable = item.nextDrawable;
        }
        item.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so this runs twice then; repeating
        // the assignment changes nothing.
        if (item.drawable != null && item.nextDrawable != null) {
            item.currentDrawable = item.nextDrawable;
        }
        item.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

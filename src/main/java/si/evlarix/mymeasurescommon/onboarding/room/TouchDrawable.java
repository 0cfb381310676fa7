package si.evlarix.mymeasurescommon.onboarding.room;

import android.content.Context;

import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.onboarding.AbstractDrawableItem;

/**
 * A tap marker: it pops in, stays for afterDelay ms and fades out again.
 */
public class TouchDrawable extends AbstractDrawableItem {
    public TouchDrawable(Context context) {
        drawable = context.getDrawable(DrawableIds.intro_touch);
    }

    @Override
    public void animate(long initialDelay, long afterDelay) {
        // 300 ms pop-in, then visible for afterDelay ms, then a 300 ms fade.
        play(initialDelay, popIn(300), fadeOut(afterDelay, 300));
    }

    @Override
    public void reset() {
        stop();
    }
}

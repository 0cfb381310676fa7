package si.evlarix.mymeasurescommon.onboarding.room;

import android.content.Context;
import android.graphics.drawable.Drawable;

import si.evlarix.mymeasurescommon.onboarding.AbstractDrawableItem;

/**
 * One more measure on the room photo. It pops in over afterDelay ms and stays.
 */
public class ItemsImageDrawable extends AbstractDrawableItem {
    public ItemsImageDrawable(Context context, Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void animate(long initialDelay, long afterDelay) {
        // Waits initialDelay, then pops in over afterDelay. There is no fade-out, so the item
        // stays until reset stops it.
        play(initialDelay, popIn(afterDelay));
    }

    @Override
    public void reset() {
        stop();
    }
}

package si.evlarix.mymeasurescommon.onboarding.room;

import android.content.Context;

import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.onboarding.AbstractDrawableItem;

/**
 * The room photo behind the demo. It does not move; its laid-out width sets the scale of every
 * other sprite.
 */
public class BackgroundImageDrawable extends AbstractDrawableItem {
    public BackgroundImageDrawable(Context context) {
        drawable = context.getDrawable(DrawableIds.intro_room);
    }

    /**
     * The background never animates, and reset has nothing to undo.
     */
    @Override
    public void animate(long initialDelay, long afterDelay) {
    }

    @Override
    public void reset() {
    }
}

package si.evlarix.mymeasurescommon.onboarding.room;

import android.content.Context;
import android.graphics.drawable.Drawable;

import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.onboarding.AbstractDrawableItem;

/**
 * The number dial. It pops in, keys 3, 0 and 6 light up in turn, one every 600 ms, and it fades
 * out after the last one.
 */
public class KeyboardDrawable extends AbstractDrawableItem {
    private final Drawable dial;
    private final Drawable[] frames;

    public KeyboardDrawable(Context context) {
        dial = context.getDrawable(DrawableIds.intro_dial);
        drawable = dial;
        frames = new Drawable[]{context.getDrawable(DrawableIds.intro_dial_3), dial,
                context.getDrawable(DrawableIds.intro_dial_0), dial,
                context.getDrawable(DrawableIds.intro_dial_6), dial};
    }

    @Override
    public void animate(long initialDelay, long afterDelay) {
        // Frames change every 300 ms: each key shows lit for 300 ms, then the plain dial returns.
        // So keys light at 0, 600 and 1200, and the sequence lasts 1800 ms.
        play(initialDelay, popIn(300), showFrames(frames, new long[]{0, 300, 600, 900, 1200, 1500}, 1800),
                fadeOut(afterDelay, 300));
    }

    @Override
    public void reset() {
        stop();
        // Back to the plain dial, so a replay starts with no key lit.
        setFrame(dial);
    }
}

package si.evlarix.mymeasurescommon.onboarding.room;

import android.content.Context;
import android.graphics.drawable.Drawable;

import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.onboarding.AbstractDrawableItem;

/**
 * The measuring arrow between the two taps. It grows in with an empty label, and its label frames
 * then follow the value typed on the dial: 3, 30, 306.
 */
public class MainArrowDrawable extends AbstractDrawableItem {
    private final Drawable[] frames;

    public MainArrowDrawable(Context context) {
        frames = new Drawable[]{context.getDrawable(DrawableIds.intro_arrow_306_1),
                context.getDrawable(DrawableIds.intro_arrow_306_2),
                context.getDrawable(DrawableIds.intro_arrow_306_3),
                context.getDrawable(DrawableIds.intro_arrow_306_4)};
        // The first frame is the arrow with the empty label.
        drawable = frames[0];
    }

    /**
     * With the delays RoomMeasureView gives (arrow 600 ms, dial 1300 ms), the frames change as the
     * dial's keys light up.
     */
    @Override
    public void animate(long initialDelay, long afterDelay) {
        // Frames switch at 0, 700, 1300 and 1900 ms; the last label (306) is held for a further
        // afterDelay ms.
        play(initialDelay, popIn(300), showFrames(frames, new long[]{0, 700, 1300, 1900}, 1900 + afterDelay));
    }

    @Override
    public void reset() {
        stop();
        // Back to the empty label, so a replay starts from the beginning.
        setFrame(frames[0]);
    }
}

package si.evlarix.mymeasurescommon.onboarding;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * This is a page shown in the onboarding pager. reset() rewinds its animation and start() plays
 * it.
 */
public abstract class OnboardingPage extends LinearLayout {
    public OnboardingPage(Context context) {
        super(context);
    }
    
    public abstract void reset();
    public abstract void start();
}

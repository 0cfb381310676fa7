/*
 * Copies the layout resource ids of the shared screens (lock, splash logo, onboarding, newsletter,
 * settings and help) out of the generated R class into this package.
 */
package si.evlarix.mymeasurescommon;

import si.evlarix.mymeasuresfree.R;

/**
 * Layout ids of the common screens.
 */
public final class LayoutIds {
    public static final int activity_lock = R.layout.activity_lock;
    public static final int splash_screen_topapp_logo = R.layout.splash_screen_topapp_logo;
    public static final int activity_onboarding = R.layout.activity_onboarding;
    public static final int onboarding_final_screen = R.layout.onboarding_final_screen;
    public static final int onboarding_room_measure = R.layout.onboarding_room_measure;
    public static final int activity_newsletter = R.layout.activity_newsletter;
    /**
     * BaseSettingsActivity and HelpPDFActivity inflate these two layouts.
     */
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_help_pdf = R.layout.activity_help_pdf;
}

package si.evlarix.mymeasurescommon;

import si.evlarix.mymeasuresfree.R;

/**
 * Layout ids of the common screens.
 */
public final class LayoutIds {
    public static final int activity_lock = R.layout.activity_lock;
    public static final int splash_screen_topapp_logo = R.layout.splash_screen_topapp_logo;
}

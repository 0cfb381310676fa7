package si.evlarix.filemanager;

import si.evlarix.mymeasuresfree.R;

/**
 * Style ids of the file manager; the popup animations are window animation styles.
 */
public final class AppStyles {
    /**
     * A style resource id, taken from R.style like the other constants.
     */
    public static final int circular_reveal = R.style.circular_reveal;
}

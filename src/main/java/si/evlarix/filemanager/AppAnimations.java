package si.evlarix.filemanager;

import si.evlarix.mymeasuresfree.R;

/**
 * Popup animations, as window animation styles for PopupWindow.setAnimationStyle.
 */
public final class AppAnimations {
    /**
     * A style resource id, taken from R.style like the other constants.
     */
    public static final int grow_from_top = R.style.grow_from_top;
}

package si.evlarix.mymeasurescommon;

import si.evlarix.mymeasuresfree.R;

/**
 * Layout ids of the common screens.
 */
public final class LayoutIds {
    public static final int activity_lock = R.layout.activity_lock;
}

package si.evlarix.filemanager;

import si.evlarix.mymeasuresfree.R;

/**
 * Theme attributes the file manager reads.
 */
public final class AppAttrs {
    /**
     * An attribute id; resolve it against the current theme to get its value.
     */
    public static final int mainStyleColor = R.attr.mainStyleColor;
}

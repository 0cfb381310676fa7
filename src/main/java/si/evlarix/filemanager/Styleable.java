/*
 * Copies four theme attribute ids for the open, closed and locked folder icons from the generated
 * R class; resolving one against the current theme gives the matching drawable.
 */
package si.evlarix.filemanager;

import si.evlarix.mymeasuresfree.R;

/**
 * Theme attributes of the folder icons.
 */
public final class Styleable {
    public static final int folderOpenDrawable = R.attr.folderOpenDrawable;
    public static final int folderClosedDrawable = R.attr.folderClosedDrawable;
    public static final int folderLockOpenDrawable = R.attr.folderLockOpenDrawable;
    public static final int folderLockClosedDrawable = R.attr.folderLockClosedDrawable;
}

package app.resources;

import si.evlarix.mymeasuresfree.R;

/**
 * Colour resource ids of the editor's tool bars, read with getResources().getColor(id).
 */
public final class ColorIds {
    /**
     * These hold only ids, so a changed colour value in the resources needs no change here.
     */
    public static final int disabled = R.color.disabled;
    public static final int white = R.color.white;
    public static final int menuToolBar = R.color.menuToolBar;
    public static final int menuSubToolbar = R.color.menuSubToolbar;
    public static final int menuToolbarSel = R.color.menuToolbarSel;
    public static final int selectedSubToolBar = R.color.selectedSubToolBar;
}

package app.resources;

import si.evlarix.mymeasuresfree.R;

/**
 * Dimension resource ids of the editor's bars, read with getResources().getDimension(id).
 */
public final class DimenIds {
    /**
     * getDimension returns pixels for the current screen density, as a float.
     */
    public static final int bottomToolBarHeight = R.dimen.bottomToolBarHeight;
    public static final int notes_button_height = R.dimen.notes_button_height;
    public static final int editTextLabelObjectBarHeight = R.dimen.editTextLabelObjectBarHeight;
    public static final int sliderViewBarHeight = R.dimen.sliderViewBarHeight;
}

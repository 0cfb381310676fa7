/*
 * Copies the generated styleable arrays and attribute indices of three custom views out of the
 * app's R class into constants of this package.
 */
package si.evlarix.filemanager;

import si.evlarix.mymeasuresfree.R;

/**
 * Styleables of the file manager's custom views.
 */
public final class AppStyleables {
    /**
     * Each int[] constant is the attribute set passed to obtainStyledAttributes, and each int
     * constant after it is an index into the TypedArray that call returns.
     */
    public static final int[] BouncingArrowView = R.styleable.BouncingArrowView;
    public static final int BouncingArrowView_arrowColor = R.styleable.BouncingArrowView_arrowColor;
    public static final int BouncingArrowView_arrowOrientation = R.styleable.BouncingArrowView_arrowOrientation;
    public static final int BouncingArrowView_arrowSize = R.styleable.BouncingArrowView_arrowSize;
    /**
     * These are per-orientation element counts for the file manager grid; files have four entries,
     * and folders have only the two horizontal ones.
     */
    public static final int[] FMFileManagerSize = R.styleable.FMFileManagerSize;
    public static final int FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_LANDSCAPE = R.styleable.FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_LANDSCAPE;
    public static final int FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_PORTRAIT = R.styleable.FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_PORTRAIT;
    public static final int FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_LANDSCAPE = R.styleable.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_LANDSCAPE;
    public static final int FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_PORTRAIT = R.styleable.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_PORTRAIT;
    public static final int FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_LANDSCAPE = R.styleable.FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_LANDSCAPE;
    public static final int FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_PORTRAIT = R.styleable.FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_PORTRAIT;
    /**
     * These are the two text attributes of the tutorial view.
     */
    public static final int[] FmTutorialView = R.styleable.FmTutorialView;
    public static final int FmTutorialView_fmTutorialText1 = R.styleable.FmTutorialView_fmTutorialText1;
    public static final int FmTutorialView_fmTutorialText2 = R.styleable.FmTutorialView_fmTutorialText2;
}

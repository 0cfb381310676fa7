/*
 * Republishes the generated colour resource ids as static constants of one class, so theme code
 * names colours here and not through R. Each value is only an id and must be resolved against the
 * app's resources before it is a colour.
 */
package app;

import si.evlarix.mymeasuresfree.R;

/**
 * Colour resource ids of the measure item themes, read with getResources().getColor(id).
 */
public final class Colors {
    public static final int colorDarkGray = R.color.colorDarkGray;
    public static final int colorRed = R.color.colorRed;
    public static final int colorOrange = R.color.colorOrange;
    public static final int colorYellow = R.color.colorYellow;
    public static final int colorGreen = R.color.colorGreen;
    public static final int colorBlue = R.color.colorBlue;
    public static final int colorViolet = R.color.colorViolet;
    public static final int colorWhite = R.color.colorWhite;
    /**
     * The ids from here on are the text box colours, kept apart from the theme colours above.
     */
    public static final int colorTextBoxGrayTrans = R.color.colorTextBoxGrayTrans;
    public static final int colorTextBoxWhite = R.color.colorTextBoxWhite;
    public static final int colorTextBoxWhiteTrans = R.color.colorTextBoxWhiteTrans;
    public static final int colorTextBoxGray = R.color.colorTextBoxGray;
    public static final int colorTextBoxBlueTrans = R.color.colorTextBoxBlueTrans;
    public static final int colorTextBoxRed = R.color.colorTextBoxRed;
}

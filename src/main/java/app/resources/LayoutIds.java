/*
 * Gathers the layout resource ids of the editor's screen, bars, panels and dialogs under the same
 * names as their layouts. Code inflates them through these constants rather than through R. Each
 * value is the R.layout id, copied when this class is initialized.
 */
package app.resources;

import si.evlarix.mymeasuresfree.R;

/**
 * Layout ids of the editor screen and its tool bars, panels and dialogs.
 */
public final class LayoutIds {
    public static final int main = R.layout.main;
    public static final int bottom_bar = R.layout.bottom_bar;
    public static final int toolbar_item = R.layout.toolbar_item;
    public static final int sub_toolbar_item = R.layout.sub_toolbar_item;
    /**
     * The value refers to the layout named sub_buttom_bar, so renaming that layout file breaks
     * this line.
     */
    public static final int sub_buttom_bar = R.layout.sub_buttom_bar;
    public static final int sub_edit_bar = R.layout.sub_edit_bar;
    public static final int slider_view = R.layout.slider_view;
    public static final int notes_view = R.layout.notes_view;
    public static final int prefix_suffix = R.layout.prefix_suffix;
    public static final int edit_box_label_object = R.layout.edit_box_label_object;
    public static final int image_object_select = R.layout.image_object_select;
    public static final int erase_dialog = R.layout.erase_dialog;
    public static final int warning_dialog = R.layout.warning_dialog;
    public static final int unit_view = R.layout.unit_view;
}

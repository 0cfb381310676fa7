/*
 * Lists the file manager's layout resource ids as static constants, so its activities, list items,
 * fragments and popups are inflated by these names. Each value is the id from the app's generated
 * R class, copied when this class is initialized.
 */
package si.evlarix.filemanager;

import si.evlarix.mymeasuresfree.R;

/**
 * Layout ids of the file manager.
 */
public final class AppLayouts {
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_video_tutorial = R.layout.activity_video_tutorial;
    public static final int file_view = R.layout.file_view;
    public static final int file_view_list = R.layout.file_view_list;
    public static final int filemanager_activity_edit_name = R.layout.filemanager_activity_edit_name;
    public static final int fm_background_with_arrow_layout = R.layout.fm_background_with_arrow_layout;
    public static final int folder_complex_view = R.layout.folder_complex_view;
    public static final int folder_complex_view_list = R.layout.folder_complex_view_list;
    public static final int folder_home_view = R.layout.folder_home_view;
    public static final int folder_view = R.layout.folder_view;
    public static final int fragment_file_list = R.layout.fragment_file_list;
    public static final int fragment_folder_page = R.layout.fragment_folder_page;
    public static final int fragment_screen_search = R.layout.fragment_screen_search;
    public static final int fragment_screen_slide_help = R.layout.fragment_screen_slide_help;
    public static final int fragment_screen_slide_page = R.layout.fragment_screen_slide_page;
    public static final int lock_screen = R.layout.lock_screen;
    public static final int popup_add = R.layout.popup_add;
    public static final int popup_menu = R.layout.popup_menu;
    public static final int popup_share = R.layout.popup_share;
    public static final int popup_sort = R.layout.popup_sort;
    /**
     * The value refers to the layout named search_iten, so renaming that layout file means
     * changing this line.
     */
    public static final int search_iten = R.layout.search_iten;
    /**
     * Each value is a compile-time reference to R, so deleting a layout file stops this class from
     * building until its line is removed.
     */
    public static final int topbar = R.layout.topbar;
}

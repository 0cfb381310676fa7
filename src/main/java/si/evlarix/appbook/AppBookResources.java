/*
 * Holds int constants keyed by drawable-style names. There are nine fm_appbook_ entries in three
 * themes (gift, normal, rocket), each with badge, plain and selected variants, followed by abc_,
 * notification_ and tooltip_ groups. Each is a static final int set from a literal, so it is a
 * compile-time constant.
 */
package si.evlarix.appbook;

public final class AppBookResources {
    /**
     * Because these are compile-time constants, Java copies their values into any class that reads
     * them. Changing a value here means recompiling those classes as well.
     */
    public static final int fm_appbook_gift_badge_icon = 0x7f070155;
    public static final int fm_appbook_gift_icon = 0x7f070156;
    public static final int fm_appbook_gift_selected_icon = 0x7f070157;
    public static final int fm_appbook_normal_badge_icon = 0x7f070158;
    public static final int fm_appbook_normal_icon = 0x7f070159;
    public static final int fm_appbook_normal_selected_icon = 0x7f07015a;
    public static final int fm_appbook_rocket_badge_icon = 0x7f07015b;
    public static final int fm_appbook_rocket_icon = 0x7f07015c;
    public static final int fm_appbook_rocket_selected_icon = 0x7f07015d;

    /**
     * Within each group the values rise in the order the lines are listed, and no value repeats
     * anywhere in the class. That lets the constants serve as distinct case labels in a switch; a
     * duplicate would stop such a switch from compiling.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070083;
    public static final int abc_action_bar_item_background_material = 0x7f070084;
    public static final int abc_btn_borderless_material = 0x7f070085;
    public static final int abc_btn_check_material = 0x7f070086;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070088;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070089;
    public static final int abc_btn_colored_material = 0x7f07008a;
    public static final int abc_btn_default_mtrl_shape = 0x7f07008b;
    public static final int abc_btn_radio_material = 0x7f07008c;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07008e;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07008f;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070090;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070091;
    public static final int abc_cab_background_internal_bg = 0x7f070092;
    public static final int abc_cab_background_top_material = 0x7f070093;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070094;
    public static final int abc_control_background_material = 0x7f070095;
    public static final int abc_dialog_material_background = 0x7f070096;
    public static final int abc_edit_text_material = 0x7f070097;
    public static final int abc_ic_ab_back_material = 0x7f070098;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070099;
    public static final int abc_ic_clear_material = 0x7f07009a;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07009b;
    public static final int abc_ic_go_search_api_material = 0x7f07009c;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07009d;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07009e;
    public static final int abc_ic_menu_overflow_material = 0x7f07009f;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0700a0;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0700a1;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0700a2;
    public static final int abc_ic_search_api_material = 0x7f0700a3;
    public static final int abc_ic_star_black_16dp = 0x7f0700a4;
    public static final int abc_ic_star_black_36dp = 0x7f0700a5;
    public static final int abc_ic_star_black_48dp = 0x7f0700a6;
    public static final int abc_ic_star_half_black_16dp = 0x7f0700a7;
    public static final int abc_ic_star_half_black_36dp = 0x7f0700a8;
    public static final int abc_ic_star_half_black_48dp = 0x7f0700a9;
    public static final int abc_ic_voice_search_api_material = 0x7f0700aa;
    public static final int abc_item_background_holo_dark = 0x7f0700ab;
    public static final int abc_item_background_holo_light = 0x7f0700ac;
    public static final int abc_list_divider_material = 0x7f0700ad;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0700ae;
    public static final int abc_list_focused_holo = 0x7f0700af;
    public static final int abc_list_longpressed_holo = 0x7f0700b0;
    public static final int abc_list_pressed_holo_dark = 0x7f0700b1;
    public static final int abc_list_pressed_holo_light = 0x7f0700b2;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0700b3;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0700b4;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0700b5;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0700b6;
    public static final int abc_list_selector_holo_dark = 0x7f0700b7;
    public static final int abc_list_selector_holo_light = 0x7f0700b8;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0700b9;
    public static final int abc_popup_background_mtrl_mult = 0x7f0700ba;
    public static final int abc_ratingbar_indicator_material = 0x7f0700bb;
    public static final int abc_ratingbar_material = 0x7f0700bc;
    public static final int abc_ratingbar_small_material = 0x7f0700bd;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0700be;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0700bf;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0700c0;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0700c1;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0700c2;
    public static final int abc_seekbar_thumb_material = 0x7f0700c3;
    public static final int abc_seekbar_tick_mark_material = 0x7f0700c4;
    public static final int abc_seekbar_track_material = 0x7f0700c5;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0700c6;
    public static final int abc_spinner_textfield_background_material = 0x7f0700c7;
    public static final int abc_switch_thumb_material = 0x7f0700c8;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0700c9;
    public static final int abc_tab_indicator_material = 0x7f0700ca;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0700cb;
    public static final int abc_text_cursor_material = 0x7f0700cc;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0700cd;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f0700ce;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0700cf;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0700d0;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0700d1;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f0700d2;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0700d3;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0700d4;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0700d5;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0700d6;
    public static final int abc_textfield_search_material = 0x7f0700d7;
    public static final int abc_vector_test = 0x7f0700d8;
    /**
     * Each constant is independent of the others, so reordering or adding lines here changes no
     * other value.
     */
    public static final int notification_action_background = 0x7f0701fc;
    public static final int notification_bg = 0x7f0701fd;
    public static final int notification_bg_low = 0x7f0701fe;
    public static final int notification_bg_low_normal = 0x7f0701ff;
    public static final int notification_bg_low_pressed = 0x7f070200;
    public static final int notification_bg_normal = 0x7f070201;
    public static final int notification_bg_normal_pressed = 0x7f070202;
    public static final int notification_icon_background = 0x7f070203;
    public static final int notification_template_icon_bg = 0x7f070204;
    public static final int notification_template_icon_low_bg = 0x7f070205;
    public static final int notification_tile_bg = 0x7f070206;
    public static final int notify_panel_notification_icon_bg = 0x7f070207;
    public static final int tooltip_frame_dark = 0x7f07025f;
    public static final int tooltip_frame_light = 0x7f070260;
}

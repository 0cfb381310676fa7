/*
 * Holds one flat table of named int constants and no logic: every value is distinct and lies
 * between 2131165315 and 2131165860, but the values are not declared in numeric order and leave
 * unused numbers between them.
 */
package app.resources;

/**
 * This class contains all the drawable IDs as constants.
 */
@SuppressWarnings("all")
public final class DrawableIds {
	/**
	 * A static final int with a literal initializer is a compile-time constant, so javac copies
	 * 2131165402 into each class that reads angle1 instead of loading it from here; after any
	 * value in this class changes, every class that uses it must be recompiled or it keeps the old
	 * number.
	 */
	public static final int angle1 = 2131165402;

	public static final int angle2 = 2131165403;

	/**
	 * angle1, angle2 and angle3 hold the consecutive values 2131165402, 2131165403 and 2131165404,
	 * so in this run adding one to a value gives the next numbered name.
	 */
	public static final int angle3 = 2131165404;

	public static final int angle_pos_center = 2131165405;

	public static final int angle_pos_down = 2131165406;

	public static final int angle_pos_flip = 2131165407;

	public static final int angle_pos_up = 2131165408;

	public static final int angle_tab = 2131165409;

	/**
	 * Each plain/_sel pair in this run differs by exactly one: angle_tab is 2131165409 and
	 * angle_tab_sel is 2131165410. Later pairs in the class break this step, so code should look
	 * up a _sel constant by name rather than by adding one.
	 */
	public static final int angle_tab_sel = 2131165410;

	public static final int arrow = 2131165411;

	public static final int arrow1 = 2131165412;

	public static final int arrow1_sel = 2131165413;

	public static final int arrow2 = 2131165414;

	public static final int arrow2_sel = 2131165415;

	public static final int arrow3 = 2131165416;

	public static final int arrow3_sel = 2131165417;

	public static final int arrow4 = 2131165418;

	public static final int arrow4_sel = 2131165419;

	public static final int arrow5 = 2131165420;

	public static final int arrow5_sel = 2131165421;

	public static final int arrow6 = 2131165422;

	public static final int arrow6_sel = 2131165423;

	public static final int arrow7 = 2131165424;

	public static final int arrow7_sel = 2131165425;

	public static final int arrow_pos_center = 2131165426;

	public static final int arrow_pos_down = 2131165427;

	public static final int arrow_pos_flip = 2131165428;

	public static final int arrow_pos_up = 2131165429;

	public static final int arrow_tab = 2131165430;

	public static final int arrow_tab_sel = 2131165431;

	public static final int b2_tab = 2131165432;

	/**
	 * background is 2131165434, two above b2_tab's 2131165432, and no constant in the class holds
	 * 2131165433, so the values cannot be listed by counting upward from the lowest one.
	 */
	public static final int background = 2131165434;

	/**
	 * c2_tab jumps from background's 2131165434 to 2131165455, which leaves twenty numbers between
	 * them unused by this class.
	 */
	public static final int c2_tab = 2131165455;

	public static final int clear_tab = 2131165456;

	public static final int color_black = 2131165457;

	public static final int color_blue = 2131165458;

	public static final int color_green = 2131165459;

	public static final int color_orange = 2131165460;

	public static final int color_pink = 2131165461;

	public static final int color_red = 2131165462;

	public static final int color_white = 2131165463;

	public static final int color_yellow = 2131165464;

	public static final int copy_down = 2131165507;

	public static final int copy_left = 2131165508;

	public static final int copy_right = 2131165509;

	public static final int copy_up = 2131165510;

	public static final int done_tab = 2131165512;

	public static final int done_tab_sel = 2131165513;

	/**
	 * dot (2131165514) sits between done_tab_sel (2131165513) and erase_bg (2131165515), so an
	 * inclusive range check such as done_tab..erase_tab_sel also matches dot.
	 */
	public static final int dot = 2131165514;

	public static final int erase_bg = 2131165515;

	public static final int erase_bg_sel = 2131165516;

	public static final int erase_button_sel = 2131165517;

	public static final int erase_tab = 2131165518;

	public static final int erase_tab_sel = 2131165519;

	public static final int font_tab = 2131165596;

	public static final int font_tab_sel = 2131165597;

	public static final int image_opacity_max = 2131165604;

	public static final int image_opacity_min = 2131165605;

	public static final int image_tab = 2131165606;

	/**
	 * image_tab_sel is 2131165609, three above image_tab's 2131165606, because image_tab2 and
	 * image_tab2_sel, declared much further down, take 2131165607 and 2131165608; image_tab + 1
	 * therefore yields image_tab2, not image_tab_sel.
	 */
	public static final int image_tab_sel = 2131165609;

	/**
	 * Like every field here, this is read only through its name, so its value 2131165633 can
	 * change without touching callers' source, though they still need recompiling.
	 */
	public static final int kljucavnica_spodaj = 2131165633;

	public static final int kljucavnica_zgoraj = 2131165634;

	public static final int label_content1_sel = 2131165651;

	public static final int label_content2_sel = 2131165652;

	public static final int label_font_size_max = 2131165653;

	public static final int label_font_size_min = 2131165654;

	public static final int label_pos1 = 2131165655;

	public static final int label_pos1_sel = 2131165656;

	public static final int label_pos2 = 2131165657;

	public static final int label_pos2_sel = 2131165658;

	/**
	 * locked_tab is 2131165660, one above line (2131165659), which is declared in the later run,
	 * so neighbouring values can belong to fields that are far apart in the source.
	 */
	public static final int locked_tab = 2131165660;

	public static final int locked_tab_sel = 2131165661;

	public static final int loop = 2131165662;

	public static final int loupes_tab = 2131165663;

	public static final int measure_tab = 2131165664;

	public static final int mm_slider_progress = 2131165677;

	public static final int mm_slider_track = 2131165678;

	public static final int move_text_box = 2131165679;

	public static final int rect1 = 2131165739;

	public static final int rect2 = 2131165740;

	public static final int rect3 = 2131165741;

	public static final int resize_text_box = 2131165742;

	public static final int rotate_tab = 2131165743;

	public static final int rotate_text_box = 2131165744;

	public static final int scan_slider_button_blue = 2131165756;

	public static final int shape_tab = 2131165761;

	public static final int shape_tab_sel = 2131165762;

	public static final int share_tab = 2131165764;

	public static final int share_tab_sel = 2131165765;

	public static final int slash = 2131165766;

	public static final int slice_tab = 2131165767;

	public static final int slice_tab_sel = 2131165768;

	public static final int snap_tab = 2131165769;

	public static final int special_text_tab = 2131165770;

	public static final int special_text_tab_sel = 2131165771;

	public static final int square_tab = 2131165774;

	public static final int sub_bar_button = 2131165775;

	public static final int sum_tab = 2131165780;

	public static final int text_color1 = 2131165782;

	public static final int text_color2 = 2131165783;

	public static final int text_color3 = 2131165784;

	public static final int text_color4 = 2131165785;

	public static final int text_tab = 2131165786;

	public static final int text_tab_sel = 2131165787;

	public static final int tools_tab = 2131165789;

	public static final int tools_tab_sel = 2131165790;

	/**
	 * undo_tab, undo_tab_dis and undo_tab_sel take three consecutive values, 2131165808 through
	 * 2131165810, unlike the two-member pairs around them.
	 */
	public static final int undo_tab = 2131165808;

	public static final int undo_tab_dis = 2131165809;

	public static final int undo_tab_sel = 2131165810;

	/**
	 * unit1 is 2131165811, but unit1_sel is 2131165830, so unit1 + 1 gives 2131165812, which is
	 * unit10, declared in the later run.
	 */
	public static final int unit1 = 2131165811;

	public static final int unit1_sel = 2131165830;

	/**
	 * From unit2 to unit9 the plain values rise in steps of two (2131165831, 2131165833 and so on
	 * up to 2131165845) because each unitN_sel, declared near the end, takes the odd slot in
	 * between; for these eight, unitN_sel is unitN + 1, which does not hold for unit1.
	 */
	public static final int unit2 = 2131165831;

	public static final int unit3 = 2131165833;

	public static final int unit4 = 2131165835;

	public static final int unit5 = 2131165837;

	public static final int unit6 = 2131165839;

	public static final int unit7 = 2131165841;

	public static final int unit8 = 2131165843;

	public static final int unit9 = 2131165845;

	/**
	 * view_tab is 2131165850, one above vertical_divider (2131165849) from the later run, which
	 * shows again that declaration order does not group values.
	 */
	public static final int view_tab = 2131165850;

	public static final int view_tab_sel = 2131165851;

	public static final int volume_tab = 2131165852;

	/**
	 * zoom_tab, at 2131165860, holds the highest value in the class, and every field from angle1
	 * down to here rises strictly in value; the runs that follow fall back to lower numbers.
	 */
	public static final int zoom_tab = 2131165860;

	/**
	 * This run restarts at 2131165315, the lowest value in the class, and rises to 2131165400 just
	 * below angle1, so code that needs the constants sorted by value must sort them itself rather
	 * than trust declaration order.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165315;

	public static final int abc_action_bar_item_background_material = 2131165316;

	public static final int abc_btn_borderless_material = 2131165317;

	public static final int abc_btn_check_material = 2131165318;

	/**
	 * abc_btn_check_to_on_mtrl_000 is 2131165320, two above abc_btn_check_material's 2131165318;
	 * no field here holds 2131165319, and the same one-number gap appears after
	 * abc_btn_radio_material.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165320;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131165321;

	public static final int abc_btn_colored_material = 2131165322;

	public static final int abc_btn_default_mtrl_shape = 2131165323;

	public static final int abc_btn_radio_material = 2131165324;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165326;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165327;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165328;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165329;

	public static final int abc_cab_background_internal_bg = 2131165330;

	public static final int abc_cab_background_top_material = 2131165331;

	public static final int abc_cab_background_top_mtrl_alpha = 2131165332;

	public static final int abc_control_background_material = 2131165333;

	public static final int abc_dialog_material_background = 2131165334;

	public static final int abc_edit_text_material = 2131165335;

	public static final int abc_ic_ab_back_material = 2131165336;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165337;

	public static final int abc_ic_clear_material = 2131165338;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165339;

	public static final int abc_ic_go_search_api_material = 2131165340;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165341;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165342;

	public static final int abc_ic_menu_overflow_material = 2131165343;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165344;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165345;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131165346;

	public static final int abc_ic_search_api_material = 2131165347;

	public static final int abc_ic_star_black_16dp = 2131165348;

	public static final int abc_ic_star_black_36dp = 2131165349;

	public static final int abc_ic_star_black_48dp = 2131165350;

	public static final int abc_ic_star_half_black_16dp = 2131165351;

	public static final int abc_ic_star_half_black_36dp = 2131165352;

	public static final int abc_ic_star_half_black_48dp = 2131165353;

	public static final int abc_ic_voice_search_api_material = 2131165354;

	public static final int abc_item_background_holo_dark = 2131165355;

	public static final int abc_item_background_holo_light = 2131165356;

	public static final int abc_list_divider_material = 2131165357;

	public static final int abc_list_divider_mtrl_alpha = 2131165358;

	public static final int abc_list_focused_holo = 2131165359;

	public static final int abc_list_longpressed_holo = 2131165360;

	public static final int abc_list_pressed_holo_dark = 2131165361;

	public static final int abc_list_pressed_holo_light = 2131165362;

	public static final int abc_list_selector_background_transition_holo_dark = 2131165363;

	public static final int abc_list_selector_background_transition_holo_light = 2131165364;

	public static final int abc_list_selector_disabled_holo_dark = 2131165365;

	public static final int abc_list_selector_disabled_holo_light = 2131165366;

	public static final int abc_list_selector_holo_dark = 2131165367;

	public static final int abc_list_selector_holo_light = 2131165368;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165369;

	public static final int abc_popup_background_mtrl_mult = 2131165370;

	public static final int abc_ratingbar_indicator_material = 2131165371;

	public static final int abc_ratingbar_material = 2131165372;

	public static final int abc_ratingbar_small_material = 2131165373;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165374;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165375;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165376;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131165377;

	public static final int abc_scrubber_track_mtrl_alpha = 2131165378;

	public static final int abc_seekbar_thumb_material = 2131165379;

	public static final int abc_seekbar_tick_mark_material = 2131165380;

	public static final int abc_seekbar_track_material = 2131165381;

	public static final int abc_spinner_mtrl_am_alpha = 2131165382;

	public static final int abc_spinner_textfield_background_material = 2131165383;

	public static final int abc_switch_thumb_material = 2131165384;

	public static final int abc_switch_track_mtrl_alpha = 2131165385;

	public static final int abc_tab_indicator_material = 2131165386;

	public static final int abc_tab_indicator_mtrl_alpha = 2131165387;

	public static final int abc_text_cursor_material = 2131165388;

	public static final int abc_text_select_handle_left_mtrl_dark = 2131165389;

	public static final int abc_text_select_handle_left_mtrl_light = 2131165390;

	public static final int abc_text_select_handle_middle_mtrl_dark = 2131165391;

	public static final int abc_text_select_handle_middle_mtrl_light = 2131165392;

	public static final int abc_text_select_handle_right_mtrl_dark = 2131165393;

	public static final int abc_text_select_handle_right_mtrl_light = 2131165394;

	public static final int abc_textfield_activated_mtrl_alpha = 2131165395;

	public static final int abc_textfield_default_mtrl_alpha = 2131165396;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165397;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131165398;

	public static final int abc_textfield_search_material = 2131165399;

	/**
	 * abc_vector_test (2131165400) ends the ascending run begun at 2131165315; 2131165401 belongs
	 * to no field, and angle1 continues at 2131165402.
	 */
	public static final int abc_vector_test = 2131165400;

	/**
	 * The four fm_ values 2131165566, 2131165573, 2131165578 and 2131165594 lie in the gap between
	 * erase_tab_sel (2131165519) and font_tab (2131165596), and no other field takes the numbers
	 * between them.
	 */
	public static final int fm_mail_icon_2 = 2131165566;

	public static final int fm_open_in_icon_2 = 2131165573;

	public static final int fm_photo_library_icon_2 = 2131165578;

	public static final int fm_take_photo_icon_2 = 2131165594;

	public static final int image_tab2 = 2131165607;

	public static final int image_tab2_sel = 2131165608;

	public static final int keyboard_button = 2131165630;

	public static final int keyboard_button_normal = 2131165631;

	public static final int keyboard_button_sel = 2131165632;

	public static final int line = 2131165659;

	public static final int mm_notes_background = 2131165674;

	public static final int mm_notes_line = 2131165675;

	public static final int mm_notes_paper = 2131165676;

	public static final int notes_view_button = 2131165691;

	/**
	 * The notification fields from here through notify_panel_notification_icon_bg take the
	 * consecutive values 2131165692 to 2131165703, and object_arrow1 to object_arrow4 continue at
	 * 2131165704 to 2131165707.
	 */
	public static final int notification_action_background = 2131165692;

	public static final int notification_bg = 2131165693;

	public static final int notification_bg_low = 2131165694;

	public static final int notification_bg_low_normal = 2131165695;

	public static final int notification_bg_low_pressed = 2131165696;

	public static final int notification_bg_normal = 2131165697;

	public static final int notification_bg_normal_pressed = 2131165698;

	public static final int notification_icon_background = 2131165699;

	public static final int notification_template_icon_bg = 2131165700;

	public static final int notification_template_icon_low_bg = 2131165701;

	public static final int notification_tile_bg = 2131165702;

	public static final int notify_panel_notification_icon_bg = 2131165703;

	public static final int object_arrow1 = 2131165704;

	public static final int object_arrow2 = 2131165705;

	public static final int object_arrow3 = 2131165706;

	public static final int object_arrow4 = 2131165707;

	public static final int popup_button = 2131165720;

	public static final int prefix_suffix_background = 2131165728;

	public static final int prefix_suffix_button = 2131165729;

	public static final int round_shape = 2131165745;

	public static final int rounded_btn = 2131165746;

	public static final int scan_slider_button1 = 2131165755;

	/**
	 * scan_slider_progress (2131165757) is one above scan_slider_button_blue (2131165756) from the
	 * first run, and scan_slider_button1 (2131165755) is one below it, so the three scan_slider
	 * button and progress values interleave across runs.
	 */
	public static final int scan_slider_progress = 2131165757;

	public static final int scan_slider_progress_style = 2131165758;

	public static final int scan_slider_track = 2131165759;

	public static final int shape = 2131165760;

	public static final int share_open_in_border = 2131165763;

	public static final int vertical_divider = 2131165849;

	/**
	 * tooltip_frame_dark is declared after vertical_divider yet holds the lower value 2131165791,
	 * so even within this later run the order is not numeric.
	 */
	public static final int tooltip_frame_dark = 2131165791;

	public static final int tooltip_frame_light = 2131165792;

	/**
	 * unit10 to unit18 with their _sel partners fill 2131165812 to 2131165829 without gaps, and
	 * each unitN_sel is unitN + 1 here, for example unit10 2131165812 and unit10_sel 2131165813.
	 */
	public static final int unit10 = 2131165812;

	public static final int unit10_sel = 2131165813;

	public static final int unit11 = 2131165814;

	public static final int unit11_sel = 2131165815;

	public static final int unit12 = 2131165816;

	public static final int unit12_sel = 2131165817;

	public static final int unit13 = 2131165818;

	public static final int unit13_sel = 2131165819;

	public static final int unit14 = 2131165820;

	public static final int unit14_sel = 2131165821;

	public static final int unit15 = 2131165822;

	public static final int unit15_sel = 2131165823;

	public static final int unit16 = 2131165824;

	public static final int unit16_sel = 2131165825;

	public static final int unit17 = 2131165826;

	public static final int unit17_sel = 2131165827;

	public static final int unit18 = 2131165828;

	public static final int unit18_sel = 2131165829;

	/**
	 * unit2_sel (2131165832) fills the even slot after unit2 (2131165831); together with unit3_sel
	 * to unit9_sel below, these complete the interleaving, so no two fields in the class share a
	 * value.
	 */
	public static final int unit2_sel = 2131165832;

	public static final int unit3_sel = 2131165834;

	public static final int unit4_sel = 2131165836;

	public static final int unit5_sel = 2131165838;

	public static final int unit6_sel = 2131165840;

	public static final int unit7_sel = 2131165842;

	public static final int unit8_sel = 2131165844;

	/**
	 * unit9_sel is the last field declared but, at 2131165846, not the largest; a value lookup
	 * should not assume that the last declaration marks the end of the range.
	 */
	public static final int unit9_sel = 2131165846;
}

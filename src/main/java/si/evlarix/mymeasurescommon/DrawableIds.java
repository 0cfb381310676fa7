/*
 * Holds a flat table of named int constants that map each drawable name to a fixed integer
 * identifier; there are no methods, no instance state and no call order to respect. Every field is
 * a public static final int initialized with a literal, so each is a compile-time constant that
 * Java copies into any class reading it when that class is compiled, and a changed value reaches
 * such a class only after it is recompiled. The values rise strictly from top to bottom in the
 * same order as the field names sorted by character code, so no two fields share a value, and 49
 * values inside the covered span belong to no field.
 */
package si.evlarix.mymeasurescommon;

/**
 * Declared final with no explicit constructor, so it cannot be extended but still gets the
 * implicit public no-argument constructor, whose instances carry nothing; constants are read
 * through the class name, for example DrawableIds.back_icon yields 2131165433. Being constant
 * variables, the fields can serve as switch case labels, and because every value here is distinct,
 * any set of them can share one switch without a duplicate-label compile error.
 */
public final class DrawableIds {
    /**
     * These twenty names begin with capital letters, which sort before lowercase letters by
     * character code, so they take the lowest values, 2131165295 through 2131165314, ahead of the
     * first lowercase name abc_ab_share_pack_mtrl_alpha at 2131165315.
     */
    public static final int FolderClosedBlueDrawable = 2131165295;
    public static final int FolderClosedYellowDrawable = 2131165296;
    /**
     * Each Blue and Yellow name in this block forms a pair whose Yellow value is exactly one above
     * its Blue value, since Blue sorts before Yellow; here 2131165297 and 2131165298. The
     * one-apart rule holds for all ten pairs only while no new name sorts between the two members
     * of a pair.
     */
    public static final int FolderLockedClosedBlueDrawable = 2131165297;
    public static final int FolderLockedClosedYellowDrawable = 2131165298;
    public static final int FolderLockedOpenBlueDrawable = 2131165299;
    public static final int FolderLockedOpenYellowDrawable = 2131165300;
    /**
     * The open forms here are spelled Open, while the root folder pairs below use Opened and
     * Closed, so a reference such as FolderOpenedBlueDrawable or RootFolderOpenBlueDrawable does
     * not compile; each spelling must be used exactly as declared.
     */
    public static final int FolderOpenBlueDrawable = 2131165301;
    public static final int FolderOpenYellowDrawable = 2131165302;
    public static final int FootRootBlueDrawable = 2131165303;
    public static final int FootRootYellowDrawable = 2131165304;
    /**
     * NewsletterIconBlueDrawable and NewsletterOkButtonBlueDrawable, at 2131165305 and 2131165307,
     * are different fields from the lowercase newsletter_ names further down, which carry their
     * own values.
     */
    public static final int NewsletterIconBlueDrawable = 2131165305;
    public static final int NewsletterIconYellowDrawable = 2131165306;
    public static final int NewsletterOkButtonBlueDrawable = 2131165307;
    public static final int NewsletterOkButtonYellowDrawable = 2131165308;
    public static final int OrderArrowBlueDrawable = 2131165309;
    public static final int OrderArrowYellowDrawable = 2131165310;
    public static final int RootFolderClosedBlueDrawable = 2131165311;
    public static final int RootFolderClosedYellowDrawable = 2131165312;
    public static final int RootFolderOpenedBlueDrawable = 2131165313;
    public static final int RootFolderOpenedYellowDrawable = 2131165314;
    /**
     * The 86 names with the abc_ prefix occupy one unbroken run, 2131165315 through 2131165400
     * (400 minus 315 plus 1 gives 86), with no value skipped inside it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165315;
    public static final int abc_action_bar_item_background_material = 2131165316;
    public static final int abc_btn_borderless_material = 2131165317;
    public static final int abc_btn_check_material = 2131165318;
    public static final int abc_btn_check_material_anim = 2131165319;
    /**
     * Suffixes such as _000 and _015 here, or _00001 and _00012 below, are characters in the name,
     * not numbers; the fields are ordered by character, so _000 takes 2131165320 and _015 takes
     * 2131165321.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165320;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165321;
    public static final int abc_btn_colored_material = 2131165322;
    public static final int abc_btn_default_mtrl_shape = 2131165323;
    public static final int abc_btn_radio_material = 2131165324;
    public static final int abc_btn_radio_material_anim = 2131165325;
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
    /**
     * abc_list_divider_material sorts before abc_list_divider_mtrl_alpha because the letter a has
     * a lower code than t, giving 2131165357 and 2131165358.
     */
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
    public static final int abc_vector_test = 2131165400;
    public static final int all_folders_locked = 2131165401;
    /**
     * angle1 through angle3, 2131165402 to 2131165404, come before angle_pos_center because digits
     * have lower character codes than the underscore; the same rule places numbered names ahead of
     * their underscore-suffixed siblings throughout this table.
     */
    public static final int angle1 = 2131165402;
    public static final int angle2 = 2131165403;
    public static final int angle3 = 2131165404;
    public static final int angle_pos_center = 2131165405;
    public static final int angle_pos_down = 2131165406;
    public static final int angle_pos_flip = 2131165407;
    public static final int angle_pos_up = 2131165408;
    /**
     * angle_tab and angle_tab_sel sit side by side, 2131165409 and 2131165410, because the _sel
     * name only adds characters to the end of its base name and no other name sorts between them.
     */
    public static final int angle_tab = 2131165409;
    public static final int angle_tab_sel = 2131165410;
    /**
     * arrow precedes arrow1 because a name that is a prefix of another sorts first; the seven
     * numbered arrows then alternate plain and _sel, so arrowN holds 2131165410 plus 2N and
     * arrowN_sel one more, which for N equal to 4 gives 2131165418 and 2131165419.
     */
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
    /**
     * The four arrow_pos_ names, 2131165426 to 2131165429, run center, down, flip, up in
     * alphabetical order, mirroring the angle_pos_ names at 2131165405 to 2131165408; each
     * arrow_pos_ value is exactly 21 above its angle_pos_ counterpart.
     */
    public static final int arrow_pos_center = 2131165426;
    public static final int arrow_pos_down = 2131165427;
    public static final int arrow_pos_flip = 2131165428;
    public static final int arrow_pos_up = 2131165429;
    public static final int arrow_tab = 2131165430;
    public static final int arrow_tab_sel = 2131165431;
    /**
     * b2_tab here and c2_tab at 2131165455 are named alike but lie 23 apart, because all the back,
     * background, baseline, border and btn names sort between them.
     */
    public static final int b2_tab = 2131165432;
    public static final int back_icon = 2131165433;
    public static final int background = 2131165434;
    public static final int background_tablets = 2131165435;
    /**
     * The six baseline_ names give check then clear, each at 24, 36 and 48, as 2131165436 to
     * 2131165441; the sizes fall in numeric order only because each has two digits, so a size such
     * as 100 would sort before 24.
     */
    public static final int baseline_check_white_24 = 2131165436;
    public static final int baseline_check_white_36 = 2131165437;
    public static final int baseline_check_white_48 = 2131165438;
    public static final int baseline_clear_white_24 = 2131165439;
    public static final int baseline_clear_white_36 = 2131165440;
    public static final int baseline_clear_white_48 = 2131165441;
    public static final int border_bottom = 2131165442;
    public static final int border_right = 2131165443;
    /**
     * 2131165444 belongs to no field: border_right has 2131165443 and btn_blue 2131165445, so a
     * value cannot be derived by counting names from the top of the table.
     */
    public static final int btn_blue = 2131165445;
    public static final int btn_checkbox_checked_mtrl = 2131165446;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165447;
    public static final int btn_checkbox_unchecked_mtrl = 2131165448;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165449;
    public static final int btn_radio_off_mtrl = 2131165450;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165451;
    public static final int btn_radio_on_mtrl = 2131165452;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165453;
    public static final int btn_transparent_blackborder = 2131165454;
    public static final int c2_tab = 2131165455;
    public static final int clear_tab = 2131165456;
    /**
     * The eight color_ names run alphabetically, black through yellow, at 2131165457 to
     * 2131165464, so their values follow spelling and carry no ordering by hue or brightness.
     */
    public static final int color_black = 2131165457;
    public static final int color_blue = 2131165458;
    public static final int color_green = 2131165459;
    public static final int color_orange = 2131165460;
    public static final int color_pink = 2131165461;
    public static final int color_red = 2131165462;
    public static final int color_white = 2131165463;
    public static final int color_yellow = 2131165464;
    /**
     * Between color_yellow at 2131165464 and this field at 2131165488, the 23 values 2131165465
     * through 2131165487 belong to no field, the widest such gap in the table.
     */
    public static final int common_full_open_on_phone = 2131165488;
    /**
     * Eighteen names sharing one long prefix follow in a contiguous run, 2131165489 to 2131165506,
     * ordered icon before text and then dark, disabled, light, with focused, normal and
     * normal_background following each dark and light base name.
     */
    public static final int common_google_signin_btn_icon_dark = 2131165489;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165490;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165491;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165492;
    public static final int common_google_signin_btn_icon_disabled = 2131165493;
    public static final int common_google_signin_btn_icon_light = 2131165494;
    public static final int common_google_signin_btn_icon_light_focused = 2131165495;
    public static final int common_google_signin_btn_icon_light_normal = 2131165496;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165497;
    public static final int common_google_signin_btn_text_dark = 2131165498;
    public static final int common_google_signin_btn_text_dark_focused = 2131165499;
    public static final int common_google_signin_btn_text_dark_normal = 2131165500;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165501;
    public static final int common_google_signin_btn_text_disabled = 2131165502;
    public static final int common_google_signin_btn_text_light = 2131165503;
    public static final int common_google_signin_btn_text_light_focused = 2131165504;
    public static final int common_google_signin_btn_text_light_normal = 2131165505;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165506;
    /**
     * The four copy_ names take 2131165507 to 2131165510 in the order down, left, right, up, which
     * is alphabetical rather than any direction sequence.
     */
    public static final int copy_down = 2131165507;
    public static final int copy_left = 2131165508;
    public static final int copy_right = 2131165509;
    public static final int copy_up = 2131165510;
    public static final int dashed_border_grey = 2131165511;
    public static final int done_tab = 2131165512;
    public static final int done_tab_sel = 2131165513;
    public static final int dot = 2131165514;
    public static final int erase_bg = 2131165515;
    public static final int erase_bg_sel = 2131165516;
    public static final int erase_button_sel = 2131165517;
    public static final int erase_tab = 2131165518;
    public static final int erase_tab_sel = 2131165519;
    public static final int file_search_black_background = 2131165520;
    public static final int file_search_gray_background = 2131165521;
    public static final int filters_popup_bg = 2131165522;
    public static final int fingerprint_dialog_error_to_fp = 2131165523;
    public static final int fingerprint_dialog_fp_to_error = 2131165524;
    /**
     * The 71 names with the fm_ prefix form one unbroken run, 2131165525 through 2131165595; its
     * three appbook groups each list badge, plain and selected icons, so gift, normal and rocket
     * take 2131165525 to 2131165527, 2131165528 to 2131165530 and 2131165531 to 2131165533.
     */
    public static final int fm_appbook_gift_badge_icon = 2131165525;
    public static final int fm_appbook_gift_icon = 2131165526;
    public static final int fm_appbook_gift_selected_icon = 2131165527;
    public static final int fm_appbook_normal_badge_icon = 2131165528;
    public static final int fm_appbook_normal_icon = 2131165529;
    public static final int fm_appbook_normal_selected_icon = 2131165530;
    public static final int fm_appbook_rocket_badge_icon = 2131165531;
    public static final int fm_appbook_rocket_icon = 2131165532;
    public static final int fm_appbook_rocket_selected_icon = 2131165533;
    public static final int fm_btn_white = 2131165534;
    public static final int fm_create_folder_icon_2 = 2131165535;
    public static final int fm_duplicate_icon = 2131165536;
    public static final int fm_edit = 2131165537;
    public static final int fm_edit_icon_add_2 = 2131165538;
    public static final int fm_edit_icon_merge = 2131165539;
    public static final int fm_edit_icon_share = 2131165540;
    public static final int fm_edit_icon_trash = 2131165541;
    public static final int fm_edit_white = 2131165542;
    public static final int fm_encrypted_document = 2131165543;
    public static final int fm_encrypted_document_2 = 2131165544;
    public static final int fm_folder_checkbox = 2131165545;
    public static final int fm_folder_checkbox_empty = 2131165546;
    /**
     * The fm_folder_icon_ names sort closed, closed_2, closed_locked, then open, open_blue,
     * open_locked, open_locked_blue, at 2131165547 to 2131165553, because the digit 2 sorts before
     * the letter l.
     */
    public static final int fm_folder_icon_closed = 2131165547;
    public static final int fm_folder_icon_closed_2 = 2131165548;
    public static final int fm_folder_icon_closed_locked = 2131165549;
    public static final int fm_folder_icon_open = 2131165550;
    public static final int fm_folder_icon_open_blue = 2131165551;
    public static final int fm_folder_icon_open_locked = 2131165552;
    public static final int fm_folder_icon_open_locked_blue = 2131165553;
    public static final int fm_folders_separator = 2131165554;
    public static final int fm_grid_icon = 2131165555;
    public static final int fm_help_folder_icon = 2131165556;
    public static final int fm_help_folder_icon_active = 2131165557;
    public static final int fm_help_icon = 2131165558;
    public static final int fm_help_icon_home = 2131165559;
    public static final int fm_introduction_icon = 2131165560;
    /**
     * fm_kvadratek_clear at 2131165561 and kvadratek_clear at 2131165635 are separate fields with
     * different values, as are fm_pikica_bela_drawable and pikica_bela, so substituting one name
     * for the other changes the number handed on.
     */
    public static final int fm_kvadratek_clear = 2131165561;
    public static final int fm_kvadratek_okvir = 2131165562;
    public static final int fm_list_icon = 2131165563;
    public static final int fm_lupica_bela = 2131165564;
    public static final int fm_lupica_siva = 2131165565;
    public static final int fm_mail_icon_2 = 2131165566;
    public static final int fm_menu_dots = 2131165567;
    public static final int fm_noga = 2131165568;
    public static final int fm_noga_drawable = 2131165569;
    public static final int fm_noga_root = 2131165570;
    public static final int fm_noga_root_blue = 2131165571;
    public static final int fm_notif_lock = 2131165572;
    public static final int fm_open_in_icon_2 = 2131165573;
    /**
     * fm_order_arrow_cown and its _blue variant hold 2131165574 and 2131165575, values distinct
     * from OrderArrowBlueDrawable and OrderArrowYellowDrawable at 2131165309 and 2131165310.
     */
    public static final int fm_order_arrow_cown = 2131165574;
    public static final int fm_order_arrow_cown_blue = 2131165575;
    public static final int fm_password_lock_icon = 2131165576;
    public static final int fm_password_unlock_icon = 2131165577;
    public static final int fm_photo_library_icon_2 = 2131165578;
    public static final int fm_picture_boarder = 2131165579;
    public static final int fm_pikica_bela_drawable = 2131165580;
    public static final int fm_pikica_siva_drawable = 2131165581;
    public static final int fm_popup_background_up = 2131165582;
    public static final int fm_project_icon = 2131165583;
    /**
     * fm_root_folder_icon_closed, _opened and _opened_blue take 2131165584 to 2131165586; these
     * are not the RootFolder pairs at 2131165311 to 2131165314.
     */
    public static final int fm_root_folder_icon_closed = 2131165584;
    public static final int fm_root_folder_icon_opened = 2131165585;
    public static final int fm_root_folder_icon_opened_blue = 2131165586;
    public static final int fm_search_field_clear_icon = 2131165587;
    public static final int fm_search_file_folder_icon = 2131165588;
    public static final int fm_search_file_folder_icon_2 = 2131165589;
    public static final int fm_search_icon = 2131165590;
    public static final int fm_settings_icon = 2131165591;
    public static final int fm_sort_icon = 2131165592;
    public static final int fm_subfolder_frame = 2131165593;
    public static final int fm_take_photo_icon_2 = 2131165594;
    public static final int fm_thumb_frame = 2131165595;
    public static final int font_tab = 2131165596;
    public static final int font_tab_sel = 2131165597;
    public static final int googleg_disabled_color_18 = 2131165598;
    public static final int googleg_standard_color_18 = 2131165599;
    public static final int ic_action_accept = 2131165600;
    public static final int ic_action_share = 2131165601;
    public static final int ic_play_arrow_white_48dp = 2131165602;
    /**
     * 2131165603 belongs to no field, lying between ic_play_arrow_white_48dp and this one;
     * image_opacity_max sorts before image_opacity_min, so the max name has the lower number and
     * the values say nothing about size.
     */
    public static final int image_opacity_max = 2131165604;
    public static final int image_opacity_min = 2131165605;
    /**
     * image_tab at 2131165606 and image_tab_sel at 2131165609 are three apart, not one, because
     * image_tab2 and image_tab2_sel sort between them, the digit 2 having a lower code than the
     * underscore.
     */
    public static final int image_tab = 2131165606;
    public static final int image_tab2 = 2131165607;
    public static final int image_tab2_sel = 2131165608;
    public static final int image_tab_sel = 2131165609;
    public static final int in_app_purchase_blue_btn = 2131165610;
    /**
     * The 19 intro_ names run without a break from 2131165611 to 2131165629; intro_arrow_306_1 to
     * _4 take 2131165614 to 2131165617, and intro_dial with _0, _3 and _6 take 2131165621 to
     * 2131165624.
     */
    public static final int intro_angle = 2131165611;
    public static final int intro_arrow_160 = 2131165612;
    public static final int intro_arrow_215 = 2131165613;
    public static final int intro_arrow_306_1 = 2131165614;
    public static final int intro_arrow_306_2 = 2131165615;
    public static final int intro_arrow_306_3 = 2131165616;
    public static final int intro_arrow_306_4 = 2131165617;
    public static final int intro_box = 2131165618;
    public static final int intro_box_area = 2131165619;
    public static final int intro_box_area_edit = 2131165620;
    public static final int intro_dial = 2131165621;
    public static final int intro_dial_0 = 2131165622;
    public static final int intro_dial_3 = 2131165623;
    public static final int intro_dial_6 = 2131165624;
    public static final int intro_room = 2131165625;
    public static final int intro_share = 2131165626;
    public static final int intro_tools = 2131165627;
    public static final int intro_tools_selected = 2131165628;
    public static final int intro_touch = 2131165629;
    /**
     * keyboard_button, keyboard_button_normal and keyboard_button_sel take 2131165630 to
     * 2131165632; normal sorts before sel, so the normal variant is one below the selected one.
     */
    public static final int keyboard_button = 2131165630;
    public static final int keyboard_button_normal = 2131165631;
    public static final int keyboard_button_sel = 2131165632;
    public static final int kljucavnica_spodaj = 2131165633;
    public static final int kljucavnica_zgoraj = 2131165634;
    /**
     * The 16 kvadratek_ names take 2131165635 to 2131165650 and mostly come in near-identical
     * pairs that still get separate values, for instance kvadratek_moder at 2131165636 and
     * kvadratek_modra at 2131165637, so each must be referenced by its exact spelling.
     */
    public static final int kvadratek_clear = 2131165635;
    public static final int kvadratek_moder = 2131165636;
    public static final int kvadratek_modra = 2131165637;
    public static final int kvadratek_okvir = 2131165638;
    public static final int kvadratek_oranz = 2131165639;
    public static final int kvadratek_oranzna = 2131165640;
    public static final int kvadratek_rdec = 2131165641;
    public static final int kvadratek_rdeca = 2131165642;
    public static final int kvadratek_rumen = 2131165643;
    public static final int kvadratek_rumena = 2131165644;
    public static final int kvadratek_siv = 2131165645;
    public static final int kvadratek_siva = 2131165646;
    public static final int kvadratek_vijol = 2131165647;
    public static final int kvadratek_vijolicna = 2131165648;
    public static final int kvadratek_zelen = 2131165649;
    public static final int kvadratek_zelena = 2131165650;
    public static final int label_content1_sel = 2131165651;
    public static final int label_content2_sel = 2131165652;
    /**
     * label_font_size_max sorts before _min, giving 2131165653 to max and 2131165654 to min, the
     * same inversion as the image_opacity pair.
     */
    public static final int label_font_size_max = 2131165653;
    public static final int label_font_size_min = 2131165654;
    /**
     * label_pos1, label_pos1_sel, label_pos2 and label_pos2_sel take 2131165655 to 2131165658, so
     * each _sel value is one above its base.
     */
    public static final int label_pos1 = 2131165655;
    public static final int label_pos1_sel = 2131165656;
    public static final int label_pos2 = 2131165657;
    public static final int label_pos2_sel = 2131165658;
    public static final int line = 2131165659;
    public static final int locked_tab = 2131165660;
    public static final int locked_tab_sel = 2131165661;
    public static final int loop = 2131165662;
    public static final int loupes_tab = 2131165663;
    public static final int measure_tab = 2131165664;
    /**
     * The nine values 2131165665 through 2131165673, between measure_tab at 2131165664 and this
     * field at 2131165674, belong to no field.
     */
    public static final int mm_notes_background = 2131165674;
    public static final int mm_notes_line = 2131165675;
    public static final int mm_notes_paper = 2131165676;
    public static final int mm_slider_progress = 2131165677;
    public static final int mm_slider_track = 2131165678;
    public static final int move_text_box = 2131165679;
    /**
     * The six new_alert_view_ names take 2131165680 to 2131165685; they sort before the
     * newsletter_ names because the underscore after new has a lower code than the letter s.
     */
    public static final int new_alert_view_dark_button = 2131165680;
    public static final int new_alert_view_frame = 2131165681;
    public static final int new_alert_view_light_button = 2131165682;
    public static final int new_alert_view_pattern = 2131165683;
    public static final int new_alert_view_separator = 2131165684;
    public static final int new_alert_view_separator_repeat = 2131165685;
    public static final int newsletter_button_later = 2131165686;
    /**
     * newsletter_button_ok_blue and _yellow hold 2131165687 and 2131165688, and the mail icon pair
     * 2131165689 and 2131165690; these are different values from the NewsletterOkButton and
     * NewsletterIcon pairs at 2131165305 to 2131165308, though named in a similar pattern.
     */
    public static final int newsletter_button_ok_blue = 2131165687;
    public static final int newsletter_button_ok_yellow = 2131165688;
    public static final int newsletter_mail_icon_blue = 2131165689;
    public static final int newsletter_mail_icon_yellow = 2131165690;
    public static final int notes_view_button = 2131165691;
    /**
     * The twelve notification_ and notify_ names run from 2131165692 to 2131165703; notification
     * sorts before notify because the letter i has a lower code than y.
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
    /**
     * The eight password_ names take 2131165708 to 2131165715; password_button_extra and
     * password_keypad_button_extra, at 2131165708 and 2131165713, are separate fields despite the
     * shared ending.
     */
    public static final int password_button_extra = 2131165708;
    public static final int password_button_normal = 2131165709;
    public static final int password_field = 2131165710;
    public static final int password_field_dot = 2131165711;
    public static final int password_keypad_bottom_pannel = 2131165712;
    public static final int password_keypad_button_extra = 2131165713;
    public static final int password_keypad_button_normal = 2131165714;
    public static final int password_keypad_button_selected = 2131165715;
    public static final int pikica_bela = 2131165716;
    public static final int pikica_siva = 2131165717;
    public static final int popup_background_up_small = 2131165718;
    public static final int popup_btn_background = 2131165719;
    public static final int popup_button = 2131165720;
    public static final int popup_images_button = 2131165721;
    public static final int popup_library = 2131165722;
    public static final int popup_mail_btn = 2131165723;
    public static final int popup_newfile_button = 2131165724;
    public static final int popup_newfolder_button = 2131165725;
    public static final int popup_pdf_button = 2131165726;
    public static final int popup_takephoto_button = 2131165727;
    public static final int prefix_suffix_background = 2131165728;
    public static final int prefix_suffix_button = 2131165729;
    /**
     * The six values 2131165730 through 2131165735, between prefix_suffix_button and this field,
     * belong to no field.
     */
    public static final int purchase_upgrade_button = 2131165736;
    public static final int purchase_upgrade_cancel = 2131165737;
    public static final int purchase_upgrade_special_offer = 2131165738;
    public static final int rect1 = 2131165739;
    public static final int rect2 = 2131165740;
    public static final int rect3 = 2131165741;
    public static final int resize_text_box = 2131165742;
    public static final int rotate_tab = 2131165743;
    public static final int rotate_text_box = 2131165744;
    /**
     * round_shape at 2131165745 sorts before rounded_btn at 2131165746 because the underscore
     * sorts before the letter e.
     */
    public static final int round_shape = 2131165745;
    public static final int rounded_btn = 2131165746;
    public static final int rounded_corners = 2131165747;
    public static final int rounded_corners_dark_gray = 2131165748;
    /**
     * Three values, 2131165749 to 2131165751, belong to no field between rounded_corners_dark_gray
     * and rounded_down.
     */
    public static final int rounded_down = 2131165752;
    public static final int rounded_up = 2131165753;
    public static final int rounded_with_border = 2131165754;
    /**
     * scan_slider_button1 sorts before scan_slider_button_blue because a digit sorts before the
     * underscore; the five scan_slider_ names take 2131165755 to 2131165759.
     */
    public static final int scan_slider_button1 = 2131165755;
    public static final int scan_slider_button_blue = 2131165756;
    public static final int scan_slider_progress = 2131165757;
    public static final int scan_slider_progress_style = 2131165758;
    public static final int scan_slider_track = 2131165759;
    public static final int shape = 2131165760;
    public static final int shape_tab = 2131165761;
    public static final int shape_tab_sel = 2131165762;
    public static final int share_open_in_border = 2131165763;
    public static final int share_tab = 2131165764;
    public static final int share_tab_sel = 2131165765;
    public static final int slash = 2131165766;
    public static final int slice_tab = 2131165767;
    public static final int slice_tab_sel = 2131165768;
    public static final int snap_tab = 2131165769;
    public static final int special_text_tab = 2131165770;
    public static final int special_text_tab_sel = 2131165771;
    public static final int splash_icon = 2131165772;
    public static final int splash_pro = 2131165773;
    public static final int square_tab = 2131165774;
    public static final int sub_bar_button = 2131165775;
    /**
     * Four values, 2131165776 to 2131165779, belong to no field between sub_bar_button and
     * sum_tab.
     */
    public static final int sum_tab = 2131165780;
    public static final int tap_to_add_file = 2131165781;
    /**
     * text_color1 to text_color4 take 2131165782 to 2131165785, so text_colorN equals 2131165781
     * plus N for N from 1 to 4.
     */
    public static final int text_color1 = 2131165782;
    public static final int text_color2 = 2131165783;
    public static final int text_color3 = 2131165784;
    public static final int text_color4 = 2131165785;
    public static final int text_tab = 2131165786;
    public static final int text_tab_sel = 2131165787;
    public static final int text_underline = 2131165788;
    public static final int tools_tab = 2131165789;
    public static final int tools_tab_sel = 2131165790;
    public static final int tooltip_frame_dark = 2131165791;
    public static final int tooltip_frame_light = 2131165792;
    public static final int topapp_logo = 2131165793;
    /**
     * The 14 topbar_ names run from 2131165794 to 2131165807; the five basket variants v1 to v5
     * take 2131165799 to 2131165803, directly after the plain topbar_basket at 2131165798.
     */
    public static final int topbar_addbtn = 2131165794;
    public static final int topbar_appbook = 2131165795;
    public static final int topbar_appbookglow = 2131165796;
    public static final int topbar_background = 2131165797;
    public static final int topbar_basket = 2131165798;
    public static final int topbar_basket_v1 = 2131165799;
    public static final int topbar_basket_v2 = 2131165800;
    public static final int topbar_basket_v3 = 2131165801;
    public static final int topbar_basket_v4 = 2131165802;
    public static final int topbar_basket_v5 = 2131165803;
    public static final int topbar_duplicate = 2131165804;
    public static final int topbar_merge = 2131165805;
    public static final int topbar_share = 2131165806;
    public static final int topbar_trash = 2131165807;
    /**
     * undo_tab, undo_tab_dis and undo_tab_sel take 2131165808, 2131165809 and 2131165810; _dis
     * sorts before _sel, so here the selected variant is two above the base, not one.
     */
    public static final int undo_tab = 2131165808;
    public static final int undo_tab_dis = 2131165809;
    public static final int undo_tab_sel = 2131165810;
    /**
     * The 36 unit names run from 2131165811 to 2131165846 in character order, not numeric order:
     * unit10 through unit18_sel fill 2131165812 to 2131165829, so unitN and unitN_sel are adjacent
     * only for N from 2 to 18, and unit2 at 2131165831 is higher than unit10 at 2131165812.
     */
    public static final int unit1 = 2131165811;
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
     * unit1_sel, at 2131165830, is 19 above unit1 because all nine unit10 to unit18 pairs sort
     * between them, the underscore having a higher code than every digit.
     */
    public static final int unit1_sel = 2131165830;
    public static final int unit2 = 2131165831;
    public static final int unit2_sel = 2131165832;
    public static final int unit3 = 2131165833;
    public static final int unit3_sel = 2131165834;
    public static final int unit4 = 2131165835;
    public static final int unit4_sel = 2131165836;
    public static final int unit5 = 2131165837;
    public static final int unit5_sel = 2131165838;
    public static final int unit6 = 2131165839;
    public static final int unit6_sel = 2131165840;
    public static final int unit7 = 2131165841;
    public static final int unit7_sel = 2131165842;
    public static final int unit8 = 2131165843;
    public static final int unit8_sel = 2131165844;
    public static final int unit9 = 2131165845;
    public static final int unit9_sel = 2131165846;
    /**
     * 2131165847 and 2131165848 belong to no field, lying between unit9_sel and vertical_divider.
     */
    public static final int vertical_divider = 2131165849;
    public static final int view_tab = 2131165850;
    public static final int view_tab_sel = 2131165851;
    public static final int volume_tab = 2131165852;
    /**
     * The seven vpi__ names, spelled with a double underscore, run from 2131165853 to 2131165859;
     * selected sorts before unselected, and within each focused comes before holo before pressed.
     */
    public static final int vpi__tab_indicator = 2131165853;
    public static final int vpi__tab_selected_focused_holo = 2131165854;
    public static final int vpi__tab_selected_holo = 2131165855;
    public static final int vpi__tab_selected_pressed_holo = 2131165856;
    public static final int vpi__tab_unselected_focused_holo = 2131165857;
    public static final int vpi__tab_unselected_holo = 2131165858;
    public static final int vpi__tab_unselected_pressed_holo = 2131165859;
    /**
     * zoom_tab holds the highest value; the span from 2131165295 to 2131165860 covers 566 values,
     * of which 517 are named and 49 are left unassigned across eight gaps.
     */
    public static final int zoom_tab = 2131165860;
}

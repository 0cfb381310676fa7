/*
 * Holds int view identifiers as public static final fields of a final class, to be read by name
 * from elsewhere. Most fields get their value in the declaration and are compile-time constants.
 * The rest are blank finals that the static block at the end assigns once, so their values are
 * read at run time and exist only after the class has been initialized. Declarations follow the
 * ASCII order of their names, and the values rise strictly in that same order, so no two fields
 * share a value.
 */
package si.evlarix.filemanager;

/**
 * Resource ids of the views.
 */

public final class ViewIds {
	/**
	 * A field given its value in the declaration is a constant variable: the compiler copies the
	 * number into every class that reads it. Changing a value here does not reach callers until
	 * they are recompiled. Such fields are also valid as switch case labels.
	 */
	public static final int action0=2131230761;
	public static final int action_bar=2131230762;
	public static final int action_bar_activity_content=2131230763;
	public static final int action_bar_container=2131230764;
	public static final int action_bar_root=2131230765;
	public static final int action_bar_spinner=2131230766;
	public static final int action_bar_subtitle=2131230767;
	public static final int action_bar_title=2131230768;
	public static final int action_container=2131230769;
	public static final int action_context_bar=2131230770;
	public static final int action_divider=2131230771;
	public static final int action_flip=2131230772;
	public static final int action_image=2131230773;
	public static final int action_menu_divider=2131230774;
	public static final int action_menu_presenter=2131230775;
	public static final int action_mode_bar=2131230776;
	public static final int action_mode_bar_stub=2131230777;
	public static final int action_mode_close_button=2131230778;
	public static final int action_next=2131230779;
	public static final int action_text=2131230780;
	public static final int actions=2131230781;
	public static final int activity_chooser_view_content=2131230782;
	public static final int ad_banner_view=2131230783;
	public static final int ad_stub=2131230784;
	/**
	 * add holds 2131230785, directly before add_document_button at 2131230786 and
	 * add_folder_button at 2131230787, so the rising order runs across fields assigned here and
	 * fields assigned in the static block alike.
	 */
	public static final int add=2131230785;
	/**
	 * Blank final with no value here; the static initializer sets it to 2131230786. A field like
	 * this is not a constant expression, so it cannot be a switch case label. Every read of it
	 * goes through the class at run time, which runs the static block first.
	 */
	public static final int add_document_button;
	public static final int add_folder_button;
	/**
	 * The value jumps from 2131230787 to 2131230790 here. Values rise strictly but not always by
	 * one, so neighbouring names need not have neighbouring values.
	 */
	public static final int alertTitle=2131230790;
	public static final int all_folders_locked;
	public static final int appBookWebViewLayout=2131230794;
	public static final int appbook_ratingBar=2131230795;
	public static final int async=2131230796;
	public static final int backgroundLayout;
	public static final int blocking=2131230802;
	public static final int bottom=2131230803;
	/**
	 * buttonCancel and buttonDone take 2131230817 and 2131230818 in the static block, and
	 * buttonPanel follows at 2131230819. The two blank finals sit between neighbours whose values
	 * are set in the declaration.
	 */
	public static final int buttonCancel;
	public static final int buttonDone;
	public static final int buttonPanel=2131230819;
	public static final int buy_item_button=2131230822;
	public static final int cancel_action=2131230823;
	public static final int checkbox;
	public static final int chronometer=2131230831;
	public static final int close_purchase_screen=2131230835;
	public static final int color_layer=2131230837;
	public static final int colors_list;
	/**
	 * content (2131230850), contentPanel, custom, customPanel and custom_sort_text (2131230854)
	 * show the name order used throughout: uppercase letters sort before the underscore, and the
	 * underscore sorts before lowercase letters, as in ASCII.
	 */
	public static final int content=2131230850;
	public static final int contentPanel=2131230851;
	public static final int custom=2131230852;
	public static final int customPanel=2131230853;
	public static final int custom_sort_text;
	public static final int date_modified;
	public static final int date_sort_image;
	public static final int date_sort_text;
	public static final int decor_content_parent=2131230859;
	public static final int default_activity_button=2131230860;
	public static final int editTextNewNameFileManager;
	public static final int edit_query=2131230879;
	public static final int end=2131230880;
	public static final int end_padder=2131230881;
	public static final int expand_activities_button=2131230882;
	public static final int expanded_menu=2131230883;
	/**
	 * file_list_view through files_list run from 2131230884 to 2131230891 in steps of one. Blank
	 * finals and fields with declared values are mixed in a single sequence.
	 */
	public static final int file_list_view;
	public static final int file_main_layout=2131230885;
	public static final int file_size;
	public static final int file_thumbnail;
	public static final int file_title;
	public static final int file_title_wrapper;
	public static final int files_limitation_layout=2131230890;
	public static final int files_list;
	public static final int fm_alert_dialog_text=2131230899;
	public static final int fm_dialog_line=2131230900;
	public static final int fm_dialog_no=2131230901;
	public static final int fm_dialog_yes=2131230902;
	/**
	 * Set to 2131230903 in the static block, one above fm_dialog_yes at 2131230902 and one below
	 * folder_checkbox at 2131230904.
	 */
	public static final int fm_folder_separator;
	public static final int folder_checkbox=2131230904;
	public static final int folder_content_number;
	public static final int folder_icon_closed;
	public static final int folder_icon_open;
	public static final int folder_list;
	public static final int folder_main_layout=2131230909;
	public static final int folder_title;
	public static final int folder_title_wrapper;
	public static final int folders;
	public static final int folders_wrapper;
	public static final int forever=2131230915;
	public static final int group_divider=2131230917;
	public static final int help_icon_closed;
	public static final int help_icon_layout=2131230920;
	public static final int help_icon_open;
	public static final int help_progress;
	public static final int help_title=2131230924;
	public static final int help_web_view;
	public static final int home=2131230927;
	public static final int icon=2131230930;
	public static final int icon_group=2131230931;
	public static final int image=2131230934;
	/**
	 * imageView sorts before imageView2 because a name that is a prefix of another comes first.
	 * Their values are 2131230936 and 2131230937.
	 */
	public static final int imageView=2131230936;
	public static final int imageView2=2131230937;
	public static final int imageViewFiltersOriginal=2131230942;
	public static final int imageViewPlayVideo;
	public static final int info=2131230956;
	public static final int it_was_all_yellow;
	public static final int italic=2131230960;
	public static final int left=2131230965;
	/**
	 * Digits sort before letters, so line3 (2131230968) precedes linearLayoutFilterOriginal
	 * (2131230969).
	 */
	public static final int line1=2131230967;
	public static final int line3=2131230968;
	public static final int linearLayoutFilterOriginal=2131230969;
	public static final int linearLayoutIntroductionTo;
	/**
	 * listMode (2131230975) comes before list_item (2131230976) because 'M' sorts before '_'.
	 */
	public static final int listMode=2131230975;
	public static final int list_item=2131230976;
	public static final int lock_icon;
	public static final int main;
	public static final int media_actions=2131230984;
	/**
	 * The ten menu_ fields from menu_edit_settings to menu_option_sort_name are all blank finals.
	 * The static block gives them the consecutive values 2131230985 to 2131230994.
	 */
	public static final int menu_edit_settings;
	public static final int menu_option_help;
	public static final int menu_option_list_view;
	public static final int menu_option_list_view_image;
	public static final int menu_option_list_view_text;
	public static final int menu_option_settings;
	public static final int menu_option_sort;
	public static final int menu_option_sort_custom;
	public static final int menu_option_sort_date;
	public static final int menu_option_sort_name;
	public static final int message=2131230995;
	public static final int multiply=2131230999;
	public static final int name_sort_image;
	public static final int name_sort_text;
	public static final int new_alert_view_frame=2131231004;
	public static final int new_alert_view_inner=2131231005;
	public static final int none=2131231007;
	public static final int normal=2131231008;
	public static final int notification_background=2131231010;
	public static final int notification_main_column=2131231011;
	public static final int notification_main_column_container=2131231012;
	public static final int open_in_image;
	public static final int open_in_text;
	public static final int pager;
	public static final int pager_dots;
	public static final int parentPanel=2131231025;
	/**
	 * pass_field_1, its four suffixed variants, pass_field_2 to pass_field_4 and the two
	 * pass_fields_ entries take ten consecutive values, from 2131231026 to 2131231035.
	 * pass_field_1_1 sorts after pass_field_1 and before pass_field_2 because it extends that
	 * name.
	 */
	public static final int pass_field_1;
	public static final int pass_field_1_1;
	public static final int pass_field_1_2;
	public static final int pass_field_1_3;
	public static final int pass_field_1_4;
	public static final int pass_field_2;
	public static final int pass_field_3;
	public static final int pass_field_4;
	public static final int pass_fields_1;
	public static final int pass_fields_2;
	/**
	 * Suffixes starting with an uppercase letter (EmailBtn through Option3Btn) come before
	 * popup_add_layout, since uppercase sorts before lowercase. popup_EmailBtn and popup_ImagesBtn
	 * have declared values; the others in that run are set in the static block.
	 */
	public static final int popup_EmailBtn=2131231037;
	public static final int popup_GalleryBtn;
	public static final int popup_ImagesBtn=2131231039;
	public static final int popup_OpenWithBtn;
	public static final int popup_Option3Btn;
	public static final int popup_add_layout;
	public static final int popup_mailBtn;
	public static final int popup_menu=2131231045;
	public static final int popup_shareAs0;
	public static final int popup_shareAs1;
	public static final int popup_shareAsViews;
	public static final int popup_shareViews;
	public static final int progress_circular=2131231055;
	public static final int progress_horizontal=2131231056;
	/**
	 * Every purchase_ field has its value in the declaration, from 2131231058 to 2131231066, so
	 * all of them can serve as switch case labels.
	 */
	public static final int purchase_add_empty=2131231058;
	public static final int purchase_item_view_header=2131231059;
	public static final int purchase_items_list=2131231060;
	public static final int purchase_upgrade=2131231061;
	public static final int purchase_upgrade_add_sign=2131231062;
	public static final int purchase_upgrade_item_view=2131231063;
	public static final int purchase_view_delimiter_low=2131231064;
	public static final int purchase_view_footer=2131231065;
	public static final int purchase_view_header=2131231066;
	public static final int radio=2131231067;
	/**
	 * rename_field and rename_views are blank finals set to 2131231070 and 2131231072.
	 * rename_screen_view sits between them at 2131231071, with its value in the declaration.
	 */
	public static final int rename_field;
	public static final int rename_screen_view=2131231071;
	public static final int rename_views;
	public static final int right=2131231073;
	public static final int right_icon=2131231074;
	public static final int right_side=2131231075;
	public static final int screen=2131231084;
	public static final int scrollIndicatorDown=2131231085;
	public static final int scrollIndicatorUp=2131231086;
	public static final int scrollView=2131231087;
	/**
	 * searchView (2131231088) precedes every search_ name because 'V' sorts before '_'. It and
	 * search_view (2131231107) are separate fields with different values, so each must be
	 * referenced with its exact case.
	 */
	public static final int searchView;
	public static final int search_badge=2131231089;
	public static final int search_bar=2131231090;
	public static final int search_box;
	public static final int search_button=2131231092;
	public static final int search_close_btn=2131231093;
	public static final int search_container=2131231094;
	public static final int search_date;
	public static final int search_edit_frame=2131231096;
	public static final int search_folder_container;
	public static final int search_folder_thumb=2131231098;
	public static final int search_folder_title;
	public static final int search_go_btn=2131231100;
	public static final int search_mag_icon=2131231101;
	public static final int search_plate=2131231102;
	public static final int search_src_text=2131231103;
	public static final int search_text_nothing_found;
	public static final int search_thumb;
	public static final int search_title;
	public static final int search_view;
	public static final int search_voice_btn=2131231108;
	public static final int select_dialog_listview=2131231109;
	public static final int shortcut=2131231110;
	public static final int spacer=2131231117;
	public static final int split_action_bar=2131231118;
	public static final int src_atop=2131231121;
	public static final int src_in=2131231122;
	public static final int src_over=2131231123;
	public static final int start=2131231125;
	public static final int status_bar_latest_event_content=2131231126;
	public static final int submenuarrow=2131231129;
	public static final int submit_area=2131231130;
	public static final int tabMode=2131231135;
	public static final int tag_transition_group=2131231141;
	public static final int tag_unhandled_key_event_manager=2131231142;
	public static final int tag_unhandled_key_listeners=2131231143;
	/**
	 * take_photo_button and tap_to_add get 2131231144 and 2131231145 in the static block, right
	 * after tag_unhandled_key_listeners at 2131231143.
	 */
	public static final int take_photo_button;
	public static final int tap_to_add;
	public static final int text=2131231146;
	public static final int text1=2131231147;
	public static final int text2=2131231148;
	public static final int textSpacerNoButtons=2131231149;
	public static final int textSpacerNoTitle=2131231150;
	/**
	 * textView1 is 2131231152 and textView2 is 2131231154. All textView names sort before
	 * text_error because 'V' precedes '_'.
	 */
	public static final int textView1;
	public static final int textView2;
	public static final int textViewIntroductionTo;
	public static final int textViewNumOfFilesMessage=2131231161;
	public static final int textViewNumOfFilesPrice=2131231162;
	public static final int textViewOriginal=2131231164;
	public static final int textViewTitle;
	public static final int text_error;
	public static final int text_navodila;
	public static final int text_wrapper_box;
	public static final int thumb_wrapper;
	public static final int time=2131231191;
	public static final int title=2131231192;
	public static final int titleDividerNoCustom=2131231193;
	public static final int title_template=2131231194;
	public static final int top=2131231195;
	/**
	 * topBar, topPanel and the topbar_ group differ by case at the fourth letter. ASCII order
	 * therefore puts topBar (2131231196) and topPanel (2131231197) before topbar_add (2131231198).
	 */
	public static final int topBar;
	public static final int topPanel=2131231197;
	/**
	 * The 23 topbar_ fields run from 2131231198 to 2131231220 in steps of one.
	 * topbar_cancel_lock_btn, topbar_fragment and topbar_lock have declared values; the rest are
	 * set in the static block.
	 */
	public static final int topbar_add;
	public static final int topbar_appbook;
	public static final int topbar_basket;
	public static final int topbar_cancelBtn;
	public static final int topbar_cancelRenameBtn;
	public static final int topbar_cancel_lock_btn=2131231203;
	public static final int topbar_doneBtn;
	public static final int topbar_doneRenameButttn;
	public static final int topbar_duplicate;
	public static final int topbar_editBtn;
	public static final int topbar_editmode;
	public static final int topbar_fragment=2131231209;
	public static final int topbar_lock=2131231210;
	public static final int topbar_menuBtn;
	public static final int topbar_menu_wrapper;
	public static final int topbar_merge;
	public static final int topbar_rename_title;
	public static final int topbar_renamemode;
	public static final int topbar_share;
	public static final int topbar_title;
	public static final int topbar_trash;
	public static final int topbar_viewmode;
	public static final int topbar_web_back;
	public static final int tutorialRename;
	public static final int underline_color_line;
	public static final int uniform=2131231232;
	public static final int up=2131231235;
	public static final int upper_field;
	public static final int videoView;
	public static final int webView=2131231240;
	/**
	 * Last declaration and highest value, 2131231244. A new entry keeps both the name order and
	 * the rising value order only if its name sorts into place and its value falls strictly
	 * between its neighbours'.
	 */
	public static final int wrap_content=2131231244;

	static {
		// Assigns each blank final exactly once, which Java requires for a static final without an
		// initializer. The block runs once, when the class is first initialized. Reading a field
		// with a declared value from another class does not trigger it, because that value was
		// copied in at compile time.
		add_document_button=2131230786;
		add_folder_button=2131230787;
		all_folders_locked=2131230792;
		backgroundLayout=2131230799;
		buttonCancel=2131230817;
		buttonDone=2131230818;
		checkbox=2131230829;
		colors_list=2131230838;
		custom_sort_text=2131230854;
		date_modified=2131230856;
		date_sort_image=2131230857;
		date_sort_text=2131230858;
		editTextNewNameFileManager=2131230873;
		file_list_view=2131230884;
		file_size=2131230886;
		file_thumbnail=2131230887;
		file_title=2131230888;
		file_title_wrapper=2131230889;
		files_list=2131230891;
		fm_folder_separator=2131230903;
		folder_content_number=2131230905;
		folder_icon_closed=2131230906;
		folder_icon_open=2131230907;
		folder_list=2131230908;
		folder_title=2131230910;
		folder_title_wrapper=2131230911;
		folders=2131230912;
		folders_wrapper=2131230913;
		help_icon_closed=2131230919;
		help_icon_open=2131230921;
		help_progress=2131230922;
		help_web_view=2131230925;
		imageViewPlayVideo=2131230945;
		it_was_all_yellow=2131230959;
		linearLayoutIntroductionTo=2131230970;
		lock_icon=2131230979;
		main=2131230981;
		menu_edit_settings=2131230985;
		menu_option_help=2131230986;
		menu_option_list_view=2131230987;
		menu_option_list_view_image=2131230988;
		menu_option_list_view_text=2131230989;
		menu_option_settings=2131230990;
		menu_option_sort=2131230991;
		menu_option_sort_custom=2131230992;
		menu_option_sort_date=2131230993;
		menu_option_sort_name=2131230994;
		name_sort_image=2131231000;
		name_sort_text=2131231001;
		open_in_image=2131231018;
		open_in_text=2131231019;
		pager=2131231022;
		pager_dots=2131231023;
		pass_field_1=2131231026;
		pass_field_1_1=2131231027;
		pass_field_1_2=2131231028;
		pass_field_1_3=2131231029;
		pass_field_1_4=2131231030;
		pass_field_2=2131231031;
		pass_field_3=2131231032;
		pass_field_4=2131231033;
		pass_fields_1=2131231034;
		pass_fields_2=2131231035;
		popup_GalleryBtn=2131231038;
		popup_OpenWithBtn=2131231040;
		popup_Option3Btn=2131231041;
		popup_add_layout=2131231042;
		popup_mailBtn=2131231044;
		popup_shareAs0=2131231047;
		popup_shareAs1=2131231048;
		popup_shareAsViews=2131231049;
		popup_shareViews=2131231050;
		rename_field=2131231070;
		rename_views=2131231072;
		searchView=2131231088;
		search_box=2131231091;
		search_date=2131231095;
		search_folder_container=2131231097;
		search_folder_title=2131231099;
		search_text_nothing_found=2131231104;
		search_thumb=2131231105;
		search_title=2131231106;
		search_view=2131231107;
		take_photo_button=2131231144;
		tap_to_add=2131231145;
		textView1=2131231152;
		textView2=2131231154;
		textViewIntroductionTo=2131231159;
		textViewTitle=2131231173;
		text_error=2131231184;
		text_navodila=2131231185;
		text_wrapper_box=2131231186;
		thumb_wrapper=2131231190;
		topBar=2131231196;
		// Assignments appear in declaration order, so each value can be checked against its
		// neighbours above. For example, topbar_add gets 2131231198, one more than topPanel's
		// 2131231197.
		topbar_add=2131231198;
		topbar_appbook=2131231199;
		topbar_basket=2131231200;
		topbar_cancelBtn=2131231201;
		topbar_cancelRenameBtn=2131231202;
		topbar_doneBtn=2131231204;
		topbar_doneRenameButttn=2131231205;
		topbar_duplicate=2131231206;
		topbar_editBtn=2131231207;
		topbar_editmode=2131231208;
		topbar_menuBtn=2131231211;
		topbar_menu_wrapper=2131231212;
		topbar_merge=2131231213;
		topbar_rename_title=2131231214;
		topbar_renamemode=2131231215;
		topbar_share=2131231216;
		topbar_title=2131231217;
		topbar_trash=2131231218;
		topbar_viewmode=2131231219;
		topbar_web_back=2131231220;
		tutorialRename=2131231222;
		underline_color_line=2131231231;
		upper_field=2131231236;
		// Final assignment, 2131231238, falling between upper_field at 2131231236 and webView at
		// 2131231240, whose value is set in the declaration.
		videoView=2131231238;
	}
}

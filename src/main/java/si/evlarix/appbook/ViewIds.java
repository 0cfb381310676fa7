/*
 * Holds named int constants for view IDs, one public static final field per name, with no methods
 * and no mutable state. Callers read a field by name, for instance to look a view up or to compare
 * an ID, and cannot change it because every field is final. Each field is a static final int set
 * from a literal, which makes it a compile-time constant. The Java compiler copies such a value
 * into each class that reads it, so a changed value reaches those classes only once they are
 * recompiled.
 */
package si.evlarix.appbook;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java still
 * supplies the default public one. An instance would carry nothing, since every member is static.
 */
public final class ViewIds {
	
	/**
	 * Values rise strictly from this first field, 0x7f080029, to the last, 0x7f08020c, and no two
	 * fields share a value. An ID therefore maps back to at most one name here. Moving a line
	 * changes no value.
	 */
	public static final int action0 = 0x7f080029;
	public static final int action_bar = 0x7f08002a;
	public static final int action_bar_activity_content = 0x7f08002b;
	public static final int action_bar_container = 0x7f08002c;
	public static final int action_bar_root = 0x7f08002d;
	public static final int action_bar_spinner = 0x7f08002e;
	public static final int action_bar_subtitle = 0x7f08002f;
	public static final int action_bar_title = 0x7f080030;
	public static final int action_container = 0x7f080031;
	public static final int action_context_bar = 0x7f080032;
	public static final int action_divider = 0x7f080033;
	/**
	 * Gaps in the sequence, such as action_divider at 0x7f080033 followed by this field at
	 * 0x7f080035, are values that have no field in this class. Nothing in this class depends on
	 * the numbers being contiguous.
	 */
	public static final int action_image = 0x7f080035;
	public static final int action_menu_divider = 0x7f080036;
	public static final int action_menu_presenter = 0x7f080037;
	public static final int action_mode_bar = 0x7f080038;
	public static final int action_mode_bar_stub = 0x7f080039;
	public static final int action_mode_close_button = 0x7f08003a;
	public static final int action_text = 0x7f08003c;
	public static final int actions = 0x7f08003d;
	public static final int activity_chooser_view_content = 0x7f08003e;
	public static final int add = 0x7f080041;
	public static final int alertTitle = 0x7f080046;
	/**
	 * Because these are constant expressions, fields like this one may serve as case labels in a
	 * switch over an ID. A field that is not a compile-time constant could not.
	 */
	public static final int appBookWebViewLayout = 0x7f08004a;
	public static final int async = 0x7f08004c;
	public static final int blocking = 0x7f080052;
	public static final int bottom = 0x7f080053;
	public static final int buttonPanel = 0x7f080063;
	public static final int cancel_action = 0x7f080067;
	public static final int checkbox = 0x7f08006d;
	public static final int chronometer = 0x7f08006f;
	public static final int content = 0x7f080082;
	public static final int contentPanel = 0x7f080083;
	public static final int custom = 0x7f080084;
	public static final int customPanel = 0x7f080085;
	public static final int decor_content_parent = 0x7f08008b;
	public static final int default_activity_button = 0x7f08008c;
	public static final int edit_query = 0x7f08009f;
	public static final int end = 0x7f0800a0;
	public static final int end_padder = 0x7f0800a1;
	public static final int expand_activities_button = 0x7f0800a2;
	public static final int expanded_menu = 0x7f0800a3;
	public static final int forever = 0x7f0800c3;
	public static final int group_divider = 0x7f0800c5;
	public static final int home = 0x7f0800cf;
	public static final int icon = 0x7f0800d2;
	public static final int icon_group = 0x7f0800d3;
	public static final int image = 0x7f0800d6;
	public static final int info = 0x7f0800ec;
	public static final int italic = 0x7f0800f0;
	public static final int left = 0x7f0800f5;
	public static final int line1 = 0x7f0800f7;
	public static final int line3 = 0x7f0800f8;
	public static final int listMode = 0x7f0800ff;
	public static final int list_item = 0x7f080100;
	public static final int media_actions = 0x7f080108;
	public static final int message = 0x7f080113;
	public static final int multiply = 0x7f080117;
	public static final int none = 0x7f08011f;
	public static final int normal = 0x7f080120;
	public static final int notification_background = 0x7f080122;
	public static final int notification_main_column = 0x7f080123;
	public static final int notification_main_column_container = 0x7f080124;
	public static final int parentPanel = 0x7f080131;
	public static final int progress_circular = 0x7f08014f;
	public static final int progress_horizontal = 0x7f080150;
	public static final int radio = 0x7f08015b;
	public static final int right = 0x7f080161;
	public static final int right_icon = 0x7f080162;
	public static final int right_side = 0x7f080163;
	public static final int screen = 0x7f08016c;
	public static final int scrollIndicatorDown = 0x7f08016d;
	public static final int scrollIndicatorUp = 0x7f08016e;
	public static final int scrollView = 0x7f08016f;
	public static final int search_badge = 0x7f080171;
	public static final int search_bar = 0x7f080172;
	public static final int search_button = 0x7f080174;
	public static final int search_close_btn = 0x7f080175;
	public static final int search_edit_frame = 0x7f080178;
	public static final int search_go_btn = 0x7f08017c;
	public static final int search_mag_icon = 0x7f08017d;
	public static final int search_plate = 0x7f08017e;
	public static final int search_src_text = 0x7f08017f;
	public static final int search_voice_btn = 0x7f080184;
	public static final int select_dialog_listview = 0x7f080185;
	public static final int shortcut = 0x7f080186;
	public static final int spacer = 0x7f08018d;
	public static final int split_action_bar = 0x7f08018e;
	public static final int src_atop = 0x7f080191;
	public static final int src_in = 0x7f080192;
	public static final int src_over = 0x7f080193;
	public static final int start = 0x7f080195;
	public static final int status_bar_latest_event_content = 0x7f080196;
	public static final int submenuarrow = 0x7f080199;
	public static final int submit_area = 0x7f08019a;
	public static final int tabMode = 0x7f08019f;
	/**
	 * The three tag_ fields hold the consecutive values 0x7f0801a5 to 0x7f0801a7. As with every
	 * other field, their meaning rests on the name alone, not on arithmetic between neighbours.
	 */
	public static final int tag_transition_group = 0x7f0801a5;
	public static final int tag_unhandled_key_event_manager = 0x7f0801a6;
	public static final int tag_unhandled_key_listeners = 0x7f0801a7;
	public static final int text = 0x7f0801aa;
	public static final int text2 = 0x7f0801ac;
	public static final int textSpacerNoButtons = 0x7f0801ad;
	public static final int textSpacerNoTitle = 0x7f0801ae;
	public static final int time = 0x7f0801d7;
	public static final int title = 0x7f0801d8;
	public static final int titleDividerNoCustom = 0x7f0801d9;
	public static final int title_template = 0x7f0801da;
	public static final int top = 0x7f0801db;
	public static final int topPanel = 0x7f0801dd;
	public static final int uniform = 0x7f080200;
	public static final int up = 0x7f080203;
	public static final int webView = 0x7f080208;
	/**
	 * This is the last and largest value. Every field shares the upper 16 bits 0x7f08, so the
	 * values differ only in their low half, which runs from 0x0029 here up to 0x020c.
	 */
	public static final int wrap_content = 0x7f08020c;
	

}

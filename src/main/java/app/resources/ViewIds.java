/*
 * Maps names to int constants that other code uses as view identifiers; like the string table, it
 * only declares values and resolves nothing itself. Each field is a compile-time constant, so the
 * compiler inlines its value into every class that reads it, and a change takes effect there only
 * after recompiling. Entries run in character-code order of their names and their values rise
 * strictly, spanning 2131230725 to 2131231244, all below every StringIds value, so the two tables
 * never share a number.
 */
package app.resources;

/**
 * Final and holding only static fields, so it is read through the class name; the implicit public
 * constructor would create an object with no state of its own.
 */
public final class ViewIds {
    /**
     * This comes first only because uppercase letters sort below lowercase; its value, 2131230725,
     * sits 37 below the next entry, so the strict rise down the table does not mean the values are
     * packed.
     */
    public static final int RelativeLayoutMain = 2131230725;
    /**
     * action_bar through action_divider take ten consecutive values, 2131230762 to 2131230771;
     * action_image then jumps to 2131230773, leaving 2131230772 unnamed.
     */
    public static final int action_bar = 2131230762;
    public static final int action_bar_activity_content = 2131230763;
    public static final int action_bar_container = 2131230764;
    public static final int action_bar_root = 2131230765;
    public static final int action_bar_spinner = 2131230766;
    public static final int action_bar_subtitle = 2131230767;
    public static final int action_bar_title = 2131230768;
    public static final int action_container = 2131230769;
    public static final int action_context_bar = 2131230770;
    public static final int action_divider = 2131230771;
    public static final int action_image = 2131230773;
    public static final int action_menu_divider = 2131230774;
    public static final int action_menu_presenter = 2131230775;
    public static final int action_mode_bar = 2131230776;
    public static final int action_mode_bar_stub = 2131230777;
    public static final int action_mode_close_button = 2131230778;
    public static final int action_text = 2131230780;
    public static final int actions = 2131230781;
    public static final int activity_chooser_view_content = 2131230782;
    public static final int add = 2131230785;
    public static final int alertTitle = 2131230790;
    public static final int async = 2131230796;
    public static final int blocking = 2131230802;
    public static final int bottom = 2131230803;
    public static final int bottomToolBar = 2131230804;
    public static final int btnCancel = 2131230811;
    public static final int btnClose = 2131230812;
    public static final int btnDelete = 2131230813;
    public static final int btnOk = 2131230814;
    public static final int buttonPanel = 2131230819;
    public static final int checkbox = 2131230829;
    public static final int chronometer = 2131230831;
    public static final int content = 2131230850;
    public static final int contentPanel = 2131230851;
    public static final int custom = 2131230852;
    public static final int customPanel = 2131230853;
    public static final int decor_content_parent = 2131230859;
    public static final int default_activity_button = 2131230860;
    public static final int divider = 2131230866;
    public static final int divider2 = 2131230867;
    public static final int editNotes = 2131230868;
    public static final int editPrefix = 2131230869;
    public static final int editSuffix = 2131230870;
    public static final int editText = 2131230871;
    public static final int editTextLabelObject = 2131230872;
    /**
     * editToolBar precedes edit_query because 'T' (84) sorts below '_' (95), the same
     * character-code order used throughout; the values follow it, 2131230878 then 2131230879.
     */
    public static final int editToolBar = 2131230878;
    public static final int edit_query = 2131230879;
    public static final int end = 2131230880;
    public static final int expand_activities_button = 2131230882;
    public static final int expanded_menu = 2131230883;
    public static final int fontSizeView = 2131230914;
    public static final int forever = 2131230915;
    public static final int group_divider = 2131230917;
    public static final int home = 2131230927;
    public static final int horizontalSeekBar = 2131230929;
    public static final int icon = 2131230930;
    public static final int icon_group = 2131230931;
    public static final int image = 2131230934;
    public static final int imageObjectSelectView = 2131230935;
    public static final int imageView = 2131230936;
    public static final int imageViewToolBarItem = 2131230948;
    public static final int imgLeft = 2131230954;
    public static final int imgRight = 2131230955;
    public static final int info = 2131230956;
    public static final int italic = 2131230960;
    public static final int left = 2131230965;
    /**
     * line1 and line3 are 2131230967 and 2131230968, one apart although their digits differ by
     * two, so a digit in a name says nothing about its value and cannot be used to compute an id.
     */
    public static final int line1 = 2131230967;
    public static final int line3 = 2131230968;
    public static final int linearSubToolbar = 2131230973;
    public static final int linearUnitBar = 2131230974;
    public static final int listMode = 2131230975;
    public static final int list_item = 2131230976;
    public static final int llEditToolBar = 2131230977;
    public static final int lockView = 2131230978;
    public static final int magnifierLayout = 2131230980;
    public static final int mainImageView = 2131230982;
    public static final int mainObjectsView = 2131230983;
    public static final int message = 2131230995;
    public static final int multiply = 2131230999;
    public static final int none = 2131231007;
    public static final int normal = 2131231008;
    public static final int notesView = 2131231009;
    public static final int notification_background = 2131231010;
    public static final int notification_main_column = 2131231011;
    public static final int notification_main_column_container = 2131231012;
    public static final int parentPanel = 2131231025;
    public static final int popup_library = 2131231043;
    public static final int popup_photo = 2131231046;
    public static final int prefixSufixView = 2131231051;
    public static final int progress_circular = 2131231055;
    public static final int progress_horizontal = 2131231056;
    public static final int radio = 2131231067;
    public static final int right = 2131231073;
    public static final int right_icon = 2131231074;
    public static final int right_side = 2131231075;
    /**
     * rr1 to rr6 hold six consecutive values, 2131231077 to 2131231082, so rr1 + (n - 1) gives rrn
     * for n from 1 to 6: rr1 + 5 is 2131231082, the value of rr6, while rr1 + 6 reaches scan
     * instead.
     */
    public static final int rr1 = 2131231077;
    public static final int rr2 = 2131231078;
    public static final int rr3 = 2131231079;
    public static final int rr4 = 2131231080;
    public static final int rr5 = 2131231081;
    public static final int rr6 = 2131231082;
    public static final int scan = 2131231083;
    public static final int screen = 2131231084;
    public static final int scrollIndicatorDown = 2131231085;
    public static final int scrollIndicatorUp = 2131231086;
    public static final int scrollView = 2131231087;
    public static final int search_badge = 2131231089;
    public static final int search_bar = 2131231090;
    public static final int search_button = 2131231092;
    public static final int search_close_btn = 2131231093;
    public static final int search_edit_frame = 2131231096;
    public static final int search_go_btn = 2131231100;
    public static final int search_mag_icon = 2131231101;
    public static final int search_plate = 2131231102;
    public static final int search_src_text = 2131231103;
    public static final int search_voice_btn = 2131231108;
    public static final int select_dialog_listview = 2131231109;
    public static final int shortcut = 2131231110;
    public static final int spacer = 2131231117;
    public static final int split_action_bar = 2131231118;
    public static final int src_atop = 2131231121;
    public static final int src_in = 2131231122;
    public static final int src_over = 2131231123;
    public static final int start = 2131231125;
    public static final int subBottomToolBar = 2131231127;
    public static final int subEditToolBar = 2131231128;
    public static final int submenuarrow = 2131231129;
    public static final int submit_area = 2131231130;
    public static final int tabMode = 2131231135;
    public static final int tag_transition_group = 2131231141;
    public static final int tag_unhandled_key_event_manager = 2131231142;
    public static final int tag_unhandled_key_listeners = 2131231143;
    public static final int text = 2131231146;
    public static final int text2 = 2131231148;
    public static final int textSpacerNoButtons = 2131231149;
    public static final int textSpacerNoTitle = 2131231150;
    public static final int textView = 2131231151;
    public static final int textViewToolBarItem = 2131231174;
    public static final int time = 2131231191;
    public static final int title = 2131231192;
    public static final int titleDividerNoCustom = 2131231193;
    public static final int title_template = 2131231194;
    public static final int top = 2131231195;
    public static final int topPanel = 2131231197;
    /**
     * txtChinese through txtText take six consecutive values, 2131231223 to 2131231228, each one
     * above the last in name order.
     */
    public static final int txtChinese = 2131231223;
    public static final int txtImperial = 2131231224;
    public static final int txtJapanese = 2131231225;
    public static final int txtMetric = 2131231226;
    public static final int txtNotes = 2131231227;
    public static final int txtText = 2131231228;
    public static final int uniform = 2131231232;
    public static final int unitView = 2131231233;
    public static final int up = 2131231235;
    /**
     * wrap_content is the last and largest value, 2131231244; none of the eight values between it
     * and up, at 2131231235, is named here.
     */
    public static final int wrap_content = 2131231244;
}

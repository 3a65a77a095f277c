/*
 * Lists named int constants that code refers to as ViewIds.name. Each field is a static final int
 * set from a literal, which makes it a compile-time constant. javac therefore copies its value
 * into every class that uses it, so those classes must be recompiled when a value here changes,
 * and the field can serve as a case label in a switch on an int. The listing order does not follow
 * value order, so a value cannot be inferred from a field's position.
 */
package com.handmark.pulltorefresh.library;

public final class ViewIds {
	/**
	 * action0 comes first in the listing, yet its value 2131493769 is larger than that of
	 * action_bar on the next line, 2131492977.
	 */
	public static final int action0 = 2131493769;
	public static final int action_bar = 2131492977;
	public static final int action_bar_activity_content = 2131492864;
	public static final int action_bar_container = 2131492976;
	public static final int action_bar_root = 2131492972;
	public static final int action_bar_spinner = 2131492865;
	public static final int action_bar_subtitle = 2131492946;
	public static final int action_bar_title = 2131492945;
	public static final int action_context_bar = 2131492978;
	public static final int action_divider = 2131493773;
	public static final int action_menu_divider = 2131492866;
	public static final int action_menu_presenter = 2131492867;
	public static final int action_mode_bar = 2131492974;
	public static final int action_mode_bar_stub = 2131492973;
	public static final int action_mode_close_button = 2131492947;
	public static final int activity_chooser_view_content = 2131492948;
	public static final int alertTitle = 2131492960;
	/**
	 * always, collapseActionView, ifRoom, never and withText take the consecutive values
	 * 2131492922 through 2131492926, although the listing spreads them apart.
	 */
	public static final int always = 2131492922;
	public static final int beginning = 2131492920;
	public static final int both = 2131492927;
	public static final int buttonPanel = 2131492955;
	public static final int cancel_action = 2131493770;
	public static final int checkbox = 2131492969;
	public static final int chronometer = 2131493776;
	public static final int collapseActionView = 2131492923;
	public static final int contentPanel = 2131492961;
	public static final int custom = 2131492967;
	public static final int customPanel = 2131492966;
	public static final int decor_content_parent = 2131492975;
	public static final int default_activity_button = 2131492951;
	public static final int disableHome = 2131492885;
	public static final int disabled = 2131492928;
	public static final int edit_query = 2131492979;
	public static final int end = 2131492904;
	public static final int end_padder = 2131493781;
	public static final int expand_activities_button = 2131492949;
	public static final int expanded_menu = 2131492968;
	public static final int flip = 2131492934;
	/**
	 * fl_inner's value 2131493843 is one below pull_to_refresh_image's 2131493844, and far from
	 * flip's 2131492934.
	 */
	public static final int fl_inner = 2131493843;
	public static final int gridview = 2131492868;
	public static final int home = 2131492869;
	public static final int homeAsUp = 2131492886;
	public static final int icon = 2131492953;
	public static final int ifRoom = 2131492924;
	public static final int image = 2131492950;
	public static final int info = 2131493780;
	public static final int line1 = 2131493774;
	public static final int line3 = 2131493778;
	public static final int listMode = 2131492882;
	public static final int list_item = 2131492952;
	public static final int manualOnly = 2131492929;
	public static final int media_actions = 2131493772;
	public static final int middle = 2131492921;
	public static final int multiply = 2131492910;
	public static final int never = 2131492925;
	public static final int none = 2131492887;
	public static final int normal = 2131492883;
	public static final int parentPanel = 2131492957;
	public static final int progress_circular = 2131492873;
	public static final int progress_horizontal = 2131492874;
	/**
	 * The four pull-direction fields carry consecutive values, 2131492930 to 2131492933, in the
	 * order listed.
	 */
	public static final int pullDownFromTop = 2131492930;
	public static final int pullFromEnd = 2131492931;
	public static final int pullFromStart = 2131492932;
	public static final int pullUpFromBottom = 2131492933;
	/**
	 * The four pull_to_refresh_ fields hold 2131493844 to 2131493847, but sub_text (2131493847) is
	 * listed before text (2131493846).
	 */
	public static final int pull_to_refresh_image = 2131493844;
	public static final int pull_to_refresh_progress = 2131493845;
	public static final int pull_to_refresh_sub_text = 2131493847;
	public static final int pull_to_refresh_text = 2131493846;
	public static final int radio = 2131492971;
	public static final int rotate = 2131492935;
	public static final int screen = 2131492911;
	public static final int scrollIndicatorDown = 2131492965;
	public static final int scrollIndicatorUp = 2131492962;
	/**
	 * scrollView and scrollview are separate fields because Java names are case-sensitive. Their
	 * values differ, 2131492963 versus 2131492875, so using the wrong spelling still compiles but
	 * yields the other constant.
	 */
	public static final int scrollView = 2131492963;
	public static final int scrollview = 2131492875;
	public static final int search_badge = 2131492981;
	public static final int search_bar = 2131492980;
	public static final int search_button = 2131492982;
	public static final int search_close_btn = 2131492987;
	public static final int search_edit_frame = 2131492983;
	public static final int search_go_btn = 2131492989;
	public static final int search_mag_icon = 2131492984;
	public static final int search_plate = 2131492985;
	public static final int search_src_text = 2131492986;
	public static final int search_voice_btn = 2131492990;
	public static final int select_dialog_listview = 2131492991;
	public static final int shortcut = 2131492970;
	public static final int showCustom = 2131492888;
	public static final int showHome = 2131492889;
	public static final int showTitle = 2131492890;
	public static final int spacer = 2131492956;
	public static final int split_action_bar = 2131492877;
	public static final int src_atop = 2131492912;
	public static final int src_in = 2131492913;
	public static final int src_over = 2131492914;
	public static final int status_bar_latest_event_content = 2131493771;
	public static final int submit_area = 2131492988;
	public static final int tabMode = 2131492884;
	/**
	 * A numeric suffix does not follow value: text2 is 2131493777, which is below text at
	 * 2131493779.
	 */
	public static final int text = 2131493779;
	public static final int text2 = 2131493777;
	public static final int textSpacerNoButtons = 2131492964;
	public static final int time = 2131493775;
	public static final int title = 2131492954;
	public static final int title_template = 2131492959;
	public static final int topPanel = 2131492958;
	public static final int up = 2131492879;
	public static final int useLogo = 2131492891;
	public static final int webview = 2131492881;
	public static final int withText = 2131492926;
	/**
	 * wrap_content, the last field, is 2131492897, so the final line of the listing does not hold
	 * the largest value.
	 */
	public static final int wrap_content = 2131492897;
}

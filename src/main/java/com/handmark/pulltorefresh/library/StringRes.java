/*
 * Lists named int constants that code reads as StringRes.name, each a compile-time constant that
 * javac copies into the classes using it. Together the 26 fields cover every value from 2131034112
 * to 2131034137 exactly once.
 */
package com.handmark.pulltorefresh.library;

public final class StringRes {
	/**
	 * The 19 fields through abc_toolbar_collapse_description run from 2131034112 to 2131034130 in
	 * the order listed.
	 */
	public static final int abc_action_bar_home_description = 2131034112;
	public static final int abc_action_bar_home_description_format = 2131034113;
	public static final int abc_action_bar_home_subtitle_description_format = 2131034114;
	public static final int abc_action_bar_up_description = 2131034115;
	public static final int abc_action_menu_overflow_description = 2131034116;
	public static final int abc_action_mode_done = 2131034117;
	public static final int abc_activity_chooser_view_see_all = 2131034118;
	public static final int abc_activitychooserview_choose_application = 2131034119;
	public static final int abc_capital_off = 2131034120;
	public static final int abc_capital_on = 2131034121;
	public static final int abc_search_hint = 2131034122;
	public static final int abc_searchview_description_clear = 2131034123;
	public static final int abc_searchview_description_query = 2131034124;
	public static final int abc_searchview_description_search = 2131034125;
	public static final int abc_searchview_description_submit = 2131034126;
	public static final int abc_searchview_description_voice = 2131034127;
	public static final int abc_shareactionprovider_share_with = 2131034128;
	public static final int abc_shareactionprovider_share_with_application = 2131034129;
	public static final int abc_toolbar_collapse_description = 2131034130;
	/**
	 * These three from_bottom labels are 2131034135 to 2131034137, which is above the three plain
	 * labels listed after them at 2131034132 to 2131034134.
	 */
	public static final int pull_to_refresh_from_bottom_pull_label = 2131034135;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131034136;
	public static final int pull_to_refresh_from_bottom_release_label = 2131034137;
	public static final int pull_to_refresh_pull_label = 2131034132;
	public static final int pull_to_refresh_refreshing_label = 2131034133;
	public static final int pull_to_refresh_release_label = 2131034134;
	/**
	 * This field is listed last, yet its value 2131034131 falls between
	 * abc_toolbar_collapse_description and pull_to_refresh_pull_label.
	 */
	public static final int status_bar_notification_info_overflow = 2131034131;
}

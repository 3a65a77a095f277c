/*
 * Lists named int constants that code reads as LayoutRes.name. Each one is a compile-time
 * constant, so javac copies its value into every class that uses it. The values fit in an int, and
 * the largest here is 2130903254.
 */
package com.handmark.pulltorefresh.library;

public final class LayoutRes {
    /**
     * The 25 fields from here through abc_select_dialog_material hold consecutive values,
     * 2130903040 to 2130903064, in the order listed.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    /**
     * Values jump here from 2130903064 to 2130903206, so adding an offset to one group's value
     * does not reach another group. The eight fields through notification_template_part_time run
     * from 2130903206 to 2130903213.
     */
    public static final int notification_media_action = 2130903206;
    public static final int notification_media_cancel_action = 2130903207;
    public static final int notification_template_big_media = 2130903208;
    public static final int notification_template_big_media_narrow = 2130903209;
    public static final int notification_template_lines = 2130903210;
    public static final int notification_template_media = 2130903211;
    public static final int notification_template_part_chronometer = 2130903212;
    public static final int notification_template_part_time = 2130903213;
    /**
     * These two fields are adjacent, at 2130903227 and 2130903228.
     */
    public static final int pull_to_refresh_header_horizontal = 2130903227;
    public static final int pull_to_refresh_header_vertical = 2130903228;
    /**
     * The three select_dialog fields are consecutive, 2130903244 to 2130903246, and
     * support_simple_spinner_dropdown_item below them is 2130903254.
     */
    public static final int select_dialog_item_material = 2130903244;
    public static final int select_dialog_multichoice_material = 2130903245;
    public static final int select_dialog_singlechoice_material = 2130903246;
    public static final int support_simple_spinner_dropdown_item = 2130903254;
}

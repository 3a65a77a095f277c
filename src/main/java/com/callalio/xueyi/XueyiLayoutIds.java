/*
 * Gives fixed int identifiers names that other code can refer to, one per layout name. Each
 * constant is a static final int set from a literal, so it is a compile-time constant: the Java
 * compiler copies the value into any class that reads it, and a changed value only reaches callers
 * that are recompiled. The class holds no state and needs no call order.
 */
package com.callalio.xueyi;

/**
 * Declared final so it cannot be subclassed; it only gathers constants and has no methods of its
 * own.
 */
public final class XueyiLayoutIds {
	/**
	 * This is the smallest value here, 2130903040. Every other constant is this value plus an
	 * offset from 1 to 251, for example take_a_rest is 2130903040 + 215.
	 */
	public static final int abc_action_bar_title_item = 2130903040;
	public static final int activity_statistics_model = 2130903085;
	/**
	 * Declaration order does not follow value order, so code must not infer a constant's value
	 * from its position in the list.
	 */
	public static final int spinner_text = 2130903249;
	public static final int exercise_record_aty = 2130903157;
	public static final int ques_subjective_options_every_exam = 2130903236;
	public static final int split_fragment_content_layout = 2130903250;
	public static final int take_a_rest = 2130903255;
	public static final int hand_paper_item = 2130903167;
	public static final int test_json_parse_aty = 2130903256;
	public static final int dialog_pb = 2130903142;
	/**
	 * The values are not contiguous. Here 2130903251 is followed by subjectivity_layout at
	 * 2130903253, and no constant uses 2130903252.
	 */
	public static final int split_ques_fragment = 2130903251;
	public static final int exe_base_activity_common = 2130903153;
	public static final int animate_tv = 2130903097;
	public static final int exe_record_ptrlv_item = 2130903156;
	public static final int support_simple_spinner_dropdown_item = 2130903254;
	public static final int exercise_record_info_aty = 2130903158;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_expanded_menu_layout = 2130903052;
	public static final int notification_template_media = 2130903211;
	public static final int subjectivity_layout = 2130903253;
	public static final int abc_search_view = 2130903063;
	public static final int abc_activity_chooser_view_list_item = 2130903048;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int notification_template_part_chronometer = 2130903212;
	public static final int exe_base_exam_aty = 2130903154;
	public static final int line_chart_view_head = 2130903186;
	public static final int draft_canvas_title = 2130903149;
	public static final int line_chart_view_item = 2130903187;
	public static final int info_match_layout = 2130903173;
	public static final int popup_windows = 2130903220;
	/**
	 * All 73 values are distinct. Callers can therefore use them as case labels in one switch; a
	 * repeated value would stop that switch from compiling.
	 */
	public static final int topics_card_fragment = 2130903289;
	public static final int abc_search_dropdown_item_icons_2line = 2130903062;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int histogram_lv_head_layout = 2130903169;
	public static final int choice_layout = 2130903117;
	public static final int spacepage = 2130903248;
	public static final int notification_template_big_media = 2130903208;
	public static final int pull_to_refresh_header_horizontal = 2130903227;
	public static final int pull_to_refresh_header_vertical = 2130903228;
	public static final int ques_judge_options = 2130903231;
	public static final int topics_card_gv_item = 2130903290;
	public static final int abc_screen_toolbar = 2130903061;
	public static final int histogram_view = 2130903170;
	public static final int div = 2130903145;
	public static final int notification_template_part_time = 2130903213;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_list_menu_item_radio = 2130903056;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int select_dialog_item_material = 2130903244;
	public static final int abc_list_menu_item_checkbox = 2130903053;
	public static final int notification_media_action = 2130903206;
	public static final int knowledge_list_aty = 2130903182;
	public static final int abc_dialog_title_material = 2130903051;
	public static final int exam_ques_aty = 2130903151;
	public static final int abc_popup_menu_item_layout = 2130903057;
	public static final int exam_ques_fragment = 2130903152;
	public static final int notification_template_big_media_narrow = 2130903209;
	public static final int exe_record_aty = 2130903155;
	public static final int notification_template_lines = 2130903210;
	public static final int select_dialog_singlechoice_material = 2130903246;
	/**
	 * This is the largest value, 2130903291, which is offset 251 from abc_action_bar_title_item.
	 */
	public static final int transcripts_aty = 2130903291;
	public static final int notification_media_cancel_action = 2130903207;
	public static final int select_dialog_multichoice_material = 2130903245;
	public static final int abc_screen_simple_overlay_action_mode = 2130903060;
	public static final int abc_alert_dialog_button_bar_material = 2130903049;
	public static final int abc_screen_content_include = 2130903058;
	public static final int abc_list_menu_item_icon = 2130903054;
	public static final int abc_list_menu_item_layout = 2130903055;
	public static final int abc_alert_dialog_material = 2130903050;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_screen_simple = 2130903059;
	/**
	 * This value, 2130903064, is offset 24. Together with the other abc_ names it fills every
	 * value from 2130903040 to 2130903064, a run of 25 consecutive values.
	 */
	public static final int abc_select_dialog_material = 2130903064;
}

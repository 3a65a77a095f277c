/*
 * Holds int identifiers for colours as public static final constants, one per name, with no
 * methods and no state. Every value shares the high half 0x7f0b, unlike the 0x7f07 values in
 * DimenResources and the 0x7f0a values in MiscResources. Each is a compile-time constant, so Java
 * copies the literal into any class that reads it when that class is compiled, and a changed value
 * only reaches such a class after it is recompiled.
 */
package com.callalio.xueyi;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so the default one still exists
 * but its instances carry nothing.
 */
public final class ColorResources {
    /**
     * The first abc_ entries hold values from 0x7f0b0113 up, while
     * abc_input_method_navigation_guard a few lines down holds 0x7f0b0000, so an entry's place in
     * this list tells nothing about the size of its value.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0b0113;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0b0114;
    public static final int abc_color_highlight_material = 0x7f0b0115;
    /**
     * 0x7f0b0000 is the smallest value in this class; the low half runs from 0x0000 here to 0x011f
     * at switch_thumb_material_light.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0b0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0b0116;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0b0117;
    public static final int abc_primary_text_material_dark = 0x7f0b0118;
    public static final int abc_primary_text_material_light = 0x7f0b0119;
    /**
     * abc_search_url_text is 0x7f0b011a, while its normal, pressed and selected variants below are
     * 0x7f0b0001 to 0x7f0b0003, so related names need not have nearby values.
     */
    public static final int abc_search_url_text = 0x7f0b011a;
    public static final int abc_search_url_text_normal = 0x7f0b0001;
    public static final int abc_search_url_text_pressed = 0x7f0b0002;
    public static final int abc_search_url_text_selected = 0x7f0b0003;
    public static final int abc_secondary_text_material_dark = 0x7f0b011b;
    public static final int abc_secondary_text_material_light = 0x7f0b011c;
    /**
     * Dark and light pairs sit one apart with dark first: accent_material_dark is 0x7f0b0006 and
     * accent_material_light 0x7f0b0007, and both background pairs below follow the same pattern.
     */
    public static final int accent_material_dark = 0x7f0b0006;
    public static final int accent_material_light = 0x7f0b0007;
    public static final int background_floating_material_dark = 0x7f0b0009;
    public static final int background_floating_material_light = 0x7f0b000a;
    public static final int background_material_dark = 0x7f0b000b;
    public static final int background_material_light = 0x7f0b000c;
    public static final int barViewMidLayoutTextColor = 0x7f0b000d;
    public static final int basicBarColor = 0x7f0b000e;
    public static final int basic_class_top_bg = 0x7f0b000f;
    public static final int bg_base_activity = 0x7f0b0010;
    public static final int bg_download_list_item = 0x7f0b0011;
    public static final int bg_home_information = 0x7f0b0012;
    /**
     * Values skip 0x7f0b0013 between bg_home_information and bg_main_gray, and no constant in this
     * class holds it; a similar gap is 0x7f0b0022 between black and blue.
     */
    public static final int bg_main_gray = 0x7f0b0014;
    public static final int bg_menu = 0x7f0b0015;
    public static final int bg_menu_subject = 0x7f0b0016;
    public static final int bg_menu_subject_pressed = 0x7f0b0017;
    public static final int bg_pagesystem_menu_list_normal = 0x7f0b0018;
    public static final int bg_pagesystem_menu_list_pressed = 0x7f0b0019;
    public static final int bg_recommended_award_prize_item = 0x7f0b001a;
    public static final int bg_recommended_award_prize_item_text = 0x7f0b001b;
    public static final int bg_topic_error_add_up = 0x7f0b001d;
    public static final int bg_usercenter_up = 0x7f0b0020;
    public static final int black = 0x7f0b0021;
    public static final int blue = 0x7f0b0023;
    public static final int bright_foreground_disabled_material_dark = 0x7f0b0026;
    public static final int bright_foreground_disabled_material_light = 0x7f0b0027;
    public static final int bright_foreground_inverse_material_dark = 0x7f0b0028;
    public static final int bright_foreground_inverse_material_light = 0x7f0b0029;
    public static final int bright_foreground_material_dark = 0x7f0b002a;
    public static final int bright_foreground_material_light = 0x7f0b002b;
    public static final int btn_about = 0x7f0b002c;
    public static final int btn_setup_select_color = 0x7f0b0037;
    public static final int button_material_dark = 0x7f0b0039;
    public static final int button_material_light = 0x7f0b003a;
    public static final int colorAccent = 0x7f0b003c;
    public static final int colorPrimary = 0x7f0b003e;
    public static final int colorPrimaryDark = 0x7f0b003f;
    public static final int coolBlue = 0x7f0b0044;
    public static final int daily_list_item_bg_normal = 0x7f0b0045;
    public static final int daily_list_item_bg_pressed = 0x7f0b0046;
    /**
     * dayModeBG, dayModeText and dayWindow take 0x7f0b0047 to 0x7f0b0049, matching the
     * nightModeBG, nightModeText and nightWindow trio at 0x7f0b0098 to 0x7f0b009a in the same name
     * order.
     */
    public static final int dayModeBG = 0x7f0b0047;
    public static final int dayModeText = 0x7f0b0048;
    public static final int dayWindow = 0x7f0b0049;
    public static final int dim_foreground_disabled_material_dark = 0x7f0b005e;
    public static final int dim_foreground_disabled_material_light = 0x7f0b005f;
    public static final int dim_foreground_material_dark = 0x7f0b0060;
    public static final int dim_foreground_material_light = 0x7f0b0061;
    public static final int div = 0x7f0b0062;
    public static final int exeBeforeExamRim = 0x7f0b0064;
    public static final int foreground_material_dark = 0x7f0b0067;
    public static final int foreground_material_light = 0x7f0b0068;
    public static final int gray = 0x7f0b0069;
    public static final int hand_paper_btn_normal_bg = 0x7f0b006d;
    public static final int highlighted_text_material_dark = 0x7f0b006f;
    public static final int highlighted_text_material_light = 0x7f0b0070;
    public static final int hint_foreground_material_dark = 0x7f0b0071;
    public static final int hint_foreground_material_light = 0x7f0b0072;
    public static final int knowledge_list_bg = 0x7f0b0075;
    public static final int lightBlue = 0x7f0b0078;
    public static final int lightGreen = 0x7f0b0079;
    public static final int main_top_viewpager_bar = 0x7f0b0084;
    public static final int material_blue_grey_800 = 0x7f0b0085;
    public static final int material_blue_grey_900 = 0x7f0b0086;
    public static final int material_blue_grey_950 = 0x7f0b0087;
    public static final int material_deep_teal_200 = 0x7f0b0088;
    public static final int material_deep_teal_500 = 0x7f0b0089;
    /**
     * The grey suffixes run 100, 300, 50, 600, which is the order of the suffixes compared as
     * text, and their values still rise by one per line, from 0x7f0b008a to 0x7f0b008d.
     */
    public static final int material_grey_100 = 0x7f0b008a;
    public static final int material_grey_300 = 0x7f0b008b;
    public static final int material_grey_50 = 0x7f0b008c;
    public static final int material_grey_600 = 0x7f0b008d;
    public static final int material_grey_800 = 0x7f0b008e;
    public static final int material_grey_850 = 0x7f0b008f;
    public static final int material_grey_900 = 0x7f0b0090;
    public static final int moni_tab_text_selected = 0x7f0b0093;
    public static final int newgray = 0x7f0b0097;
    public static final int nightModeBG = 0x7f0b0098;
    public static final int nightModeText = 0x7f0b0099;
    public static final int nightWindow = 0x7f0b009a;
    /**
     * paper_accuracy_green is 0x7f0b009e and paper_accuracy_red 0x7f0b009f; both are separate from
     * the plain red entry at 0x7f0b00bf, so changing one leaves the others' values as they are.
     */
    public static final int paper_accuracy_green = 0x7f0b009e;
    public static final int paper_accuracy_red = 0x7f0b009f;
    public static final int paper_detail_quesNum = 0x7f0b00a6;
    public static final int paper_detail_ques_body = 0x7f0b00a7;
    public static final int primary_dark_material_dark = 0x7f0b00ad;
    public static final int primary_dark_material_light = 0x7f0b00ae;
    public static final int primary_material_dark = 0x7f0b00af;
    public static final int primary_material_light = 0x7f0b00b0;
    public static final int primary_text_default_material_dark = 0x7f0b00b1;
    public static final int primary_text_default_material_light = 0x7f0b00b2;
    public static final int primary_text_disabled_material_dark = 0x7f0b00b3;
    public static final int primary_text_disabled_material_light = 0x7f0b00b4;
    public static final int ques_list_item_area = 0x7f0b00b8;
    public static final int ques_list_item_time = 0x7f0b00b9;
    public static final int ques_list_item_title = 0x7f0b00ba;
    public static final int ques_list_year_color = 0x7f0b00bb;
    public static final int ques_options_pressed = 0x7f0b00bc;
    public static final int red = 0x7f0b00bf;
    public static final int ripple_material_dark = 0x7f0b00c2;
    public static final int ripple_material_light = 0x7f0b00c3;
    public static final int sceneViewGapColor = 0x7f0b00c4;
    public static final int score_aty_show_content_color = 0x7f0b00c5;
    public static final int secondary_text_default_material_dark = 0x7f0b00c6;
    public static final int secondary_text_default_material_light = 0x7f0b00c7;
    public static final int secondary_text_disabled_material_dark = 0x7f0b00c8;
    public static final int secondary_text_disabled_material_light = 0x7f0b00c9;
    /**
     * The switch_thumb entries span two ranges: the disabled and normal ones sit at 0x7f0b00cd to
     * 0x7f0b00d0, while switch_thumb_material_dark and light hold 0x7f0b011e and 0x7f0b011f, the
     * two largest values here.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f0b00cd;
    public static final int switch_thumb_disabled_material_light = 0x7f0b00ce;
    public static final int switch_thumb_material_dark = 0x7f0b011e;
    public static final int switch_thumb_material_light = 0x7f0b011f;
    public static final int switch_thumb_normal_material_dark = 0x7f0b00cf;
    public static final int switch_thumb_normal_material_light = 0x7f0b00d0;
    /**
     * text_about_copyright at 0x7f0b00d3 is followed by text_help_title at 0x7f0b00d7, so three
     * values are skipped between them.
     */
    public static final int text_about_copyright = 0x7f0b00d3;
    public static final int text_help_title = 0x7f0b00d7;
    public static final int text_home_information_time = 0x7f0b00d8;
    public static final int text_information_list_item_add = 0x7f0b00d9;
    public static final int text_list_condition = 0x7f0b00da;
    /**
     * From here to text_usercenter_info the eighteen values run from 0x7f0b00dd to 0x7f0b00ee with
     * no gaps, one per line in listing order.
     */
    public static final int text_menu_subject_text_normal = 0x7f0b00dd;
    public static final int text_menu_subject_text_pressed = 0x7f0b00de;
    public static final int text_pagecustomize_introduce_select = 0x7f0b00df;
    public static final int text_pagesystem_menu_list = 0x7f0b00e0;
    public static final int text_ques_info = 0x7f0b00e1;
    public static final int text_recommended_award_btn3 = 0x7f0b00e2;
    public static final int text_recommended_award_intro = 0x7f0b00e3;
    public static final int text_recommended_award_intro_red = 0x7f0b00e4;
    public static final int text_recommended_award_prize_item = 0x7f0b00e5;
    public static final int text_recommended_award_red = 0x7f0b00e6;
    public static final int text_search_result_item_questype = 0x7f0b00e7;
    public static final int text_topic_answer_item_title = 0x7f0b00e8;
    public static final int text_topic_answer_more_info = 0x7f0b00e9;
    public static final int text_topic_answer_other_title = 0x7f0b00ea;
    public static final int text_topic_answer_red = 0x7f0b00eb;
    public static final int text_topic_error_add_ques_title = 0x7f0b00ec;
    public static final int text_topic_error_add_ques_title_tip = 0x7f0b00ed;
    public static final int text_usercenter_info = 0x7f0b00ee;
    public static final int titleLayoutCheckedColor = 0x7f0b00f2;
    public static final int titleLayoutNormalColor = 0x7f0b00f3;
    /**
     * transcript and transparent differ by one letter and also by one in value, 0x7f0b00f7 and
     * 0x7f0b00f8, so a mistyped name would still compile and pick the neighbouring entry.
     */
    public static final int transcript = 0x7f0b00f7;
    public static final int transparent = 0x7f0b00f8;
    public static final int user_center_function_list_background = 0x7f0b00fa;
    public static final int user_center_function_list_line_background = 0x7f0b00fb;
    /**
     * want_to_exam_reset at 0x7f0b010a and white at 0x7f0b010c are the largest values outside the
     * block from 0x7f0b0113 up.
     */
    public static final int want_to_exam_reset = 0x7f0b010a;
    public static final int white = 0x7f0b010c;
}

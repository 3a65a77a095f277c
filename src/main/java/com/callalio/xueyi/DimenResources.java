/*
 * Holds int identifiers for dimensions as public static final constants, one per name, with no
 * methods and no state. All values share the high half 0x7f07 and span 0x7f070000 to 0x7f070112.
 * Capitalised names come first in the list, but the values follow an order of their own, so
 * neighbouring lines can hold far-apart values. As compile-time constants, the values are copied
 * into reading classes when those classes are compiled, so a change only reaches them after they
 * are recompiled.
 */
package com.callalio.xueyi;

public final class DimenResources {
    /**
     * The five TS entries hold 0x7f070005 to 0x7f070009 in listing order, from BigTitleTS up to
     * NormalTitleTS.
     */
    public static final int BigTitleTS = 0x7f070005;
    public static final int ContentBigTS = 0x7f070006;
    public static final int ContentNormalTS = 0x7f070007;
    public static final int ContentSmallTS = 0x7f070008;
    public static final int NormalTitleTS = 0x7f070009;
    /**
     * The abc_ block is not in value order: abc_action_bar_content_inset_material is 0x7f07006e,
     * but the very next line holds 0x7f070001.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07006e;
    public static final int abc_action_bar_default_height_material = 0x7f070001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f07006f;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070070;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07008b;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07008c;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07008d;
    public static final int abc_action_bar_progress_bar_size = 0x7f070002;
    public static final int abc_action_bar_stacked_max_height = 0x7f07008e;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07008f;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070090;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070091;
    public static final int abc_action_button_min_height_material = 0x7f070092;
    public static final int abc_action_button_min_width_material = 0x7f070093;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070094;
    /**
     * 0x7f070000 is the smallest value in this class; values 0x7f070000 through 0x7f070011 all
     * belong to abc_ or TS entries.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f070000;
    public static final int abc_button_inset_horizontal_material = 0x7f070095;
    public static final int abc_button_inset_vertical_material = 0x7f070096;
    public static final int abc_button_padding_horizontal_material = 0x7f070097;
    public static final int abc_button_padding_vertical_material = 0x7f070098;
    /**
     * abc_config_prefDialogWidth at 0x7f07000a starts a run that continues through the dialog
     * fixed and min sizes, 0x7f07000b to 0x7f070010.
     */
    public static final int abc_config_prefDialogWidth = 0x7f07000a;
    public static final int abc_control_corner_material = 0x7f070099;
    public static final int abc_control_inset_material = 0x7f07009a;
    public static final int abc_control_padding_material = 0x7f07009b;
    public static final int abc_dialog_fixed_height_major = 0x7f07000b;
    public static final int abc_dialog_fixed_height_minor = 0x7f07000c;
    public static final int abc_dialog_fixed_width_major = 0x7f07000d;
    public static final int abc_dialog_fixed_width_minor = 0x7f07000e;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f07009c;
    public static final int abc_dialog_min_width_major = 0x7f07000f;
    public static final int abc_dialog_min_width_minor = 0x7f070010;
    public static final int abc_dialog_padding_material = 0x7f07009d;
    public static final int abc_dialog_padding_top_material = 0x7f07009e;
    public static final int abc_disabled_alpha_material_dark = 0x7f07009f;
    public static final int abc_disabled_alpha_material_light = 0x7f0700a0;
    public static final int abc_dropdownitem_icon_width = 0x7f0700a1;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0700a2;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0700a3;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0700a4;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0700a5;
    public static final int abc_edit_text_inset_top_material = 0x7f0700a6;
    public static final int abc_floating_window_z = 0x7f0700a7;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0700a8;
    public static final int abc_panel_menu_list_width = 0x7f0700a9;
    public static final int abc_search_view_preferred_width = 0x7f0700aa;
    public static final int abc_search_view_text_min_width = 0x7f070011;
    public static final int abc_seekbar_track_background_height_material = 0x7f0700ab;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0700ac;
    public static final int abc_select_dialog_padding_start_material = 0x7f0700ad;
    /**
     * abc_switch_padding is 0x7f07007f, which breaks the run of neighbouring values from
     * 0x7f0700ad on the line above to 0x7f0700ae on the line below.
     */
    public static final int abc_switch_padding = 0x7f07007f;
    /**
     * The abc_text_size entries climb by one per line from 0x7f0700ae to 0x7f0700bc, except the
     * two toolbar sizes, which hold 0x7f070003 and 0x7f070004.
     */
    public static final int abc_text_size_body_1_material = 0x7f0700ae;
    public static final int abc_text_size_body_2_material = 0x7f0700af;
    public static final int abc_text_size_button_material = 0x7f0700b0;
    public static final int abc_text_size_caption_material = 0x7f0700b1;
    public static final int abc_text_size_display_1_material = 0x7f0700b2;
    public static final int abc_text_size_display_2_material = 0x7f0700b3;
    public static final int abc_text_size_display_3_material = 0x7f0700b4;
    public static final int abc_text_size_display_4_material = 0x7f0700b5;
    public static final int abc_text_size_headline_material = 0x7f0700b6;
    public static final int abc_text_size_large_material = 0x7f0700b7;
    public static final int abc_text_size_medium_material = 0x7f0700b8;
    public static final int abc_text_size_menu_material = 0x7f0700b9;
    public static final int abc_text_size_small_material = 0x7f0700ba;
    public static final int abc_text_size_subhead_material = 0x7f0700bb;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070003;
    public static final int abc_text_size_title_material = 0x7f0700bc;
    public static final int abc_text_size_title_material_toolbar = 0x7f070004;
    /**
     * about_marginTop through activity_vertical_margin take 0x7f070012 to 0x7f070017; values then
     * skip 0x7f070018 and 0x7f070019 before the basic_aty_bar group starts at 0x7f07001a.
     */
    public static final int about_marginTop = 0x7f070012;
    public static final int about_textSize_company = 0x7f070013;
    public static final int about_textSize_content = 0x7f070014;
    public static final int about_textSize_copyright = 0x7f070015;
    public static final int activity_horizontal_margin = 0x7f070016;
    public static final int activity_vertical_margin = 0x7f070017;
    public static final int basic_aty_bar_btn_margin = 0x7f07001a;
    public static final int basic_aty_bar_height = 0x7f07001b;
    public static final int basic_aty_bar_img_height = 0x7f07001c;
    public static final int basic_aty_bar_img_width = 0x7f07001d;
    public static final int basic_aty_bar_layout_height = 0x7f07001e;
    public static final int basic_aty_bar_textAndImg_space = 0x7f07001f;
    public static final int basic_aty_bar_text_size = 0x7f070020;
    public static final int bigBtnSize = 0x7f070021;
    public static final int bigSize = 0x7f070022;
    public static final int bottom = 0x7f070023;
    public static final int bottomViewWidth = 0x7f070024;
    public static final int branchValue = 0x7f070025;
    public static final int calibrationBarViewWidth = 0x7f070028;
    public static final int choiceBtnMinHeight = 0x7f070029;
    /**
     * disabled_alpha_material_dark and light hold 0x7f0700e8 and 0x7f0700e9, far above divHeight
     * on the next line at 0x7f07002e. Together with the header_footer, highlight_alpha, indicator
     * and notification entries, they lie in a band from 0x7f0700e8 to 0x7f0700fc.
     */
    public static final int disabled_alpha_material_dark = 0x7f0700e8;
    public static final int disabled_alpha_material_light = 0x7f0700e9;
    public static final int divHeight = 0x7f07002e;
    public static final int exeBeforeExamBtnHeight = 0x7f07002f;
    public static final int exeBeforeExamBtnTextSize = 0x7f070030;
    public static final int exeBeforeExamRightLayoutWidth = 0x7f070031;
    public static final int expandBtnMinWidth = 0x7f070032;
    public static final int globalBtnTextSize = 0x7f070034;
    public static final int globalMarginRight = 0x7f070035;
    public static final int header_footer_left_right_padding = 0x7f0700ec;
    public static final int header_footer_top_bottom_padding = 0x7f0700ed;
    public static final int highlight_alpha_material_colored = 0x7f0700ee;
    public static final int highlight_alpha_material_dark = 0x7f0700ef;
    public static final int highlight_alpha_material_light = 0x7f0700f0;
    /**
     * histogramViewHeight and histogramViewWidth are adjacent at 0x7f070036 and 0x7f070037, with
     * height first.
     */
    public static final int histogramViewHeight = 0x7f070036;
    public static final int histogramViewWidth = 0x7f070037;
    public static final int imgLength = 0x7f07003a;
    public static final int indicator_corner_radius = 0x7f0700f1;
    public static final int indicator_internal_padding = 0x7f0700f2;
    public static final int indicator_right_padding = 0x7f0700f3;
    public static final int lineChartViewPointSize = 0x7f07003f;
    public static final int main_aty_top_layout_height = 0x7f070048;
    public static final int main_title_height = 0x7f07004a;
    public static final int normalBtnSize = 0x7f07004c;
    public static final int normalSize = 0x7f07004d;
    public static final int notification_large_icon_height = 0x7f0700fa;
    public static final int notification_large_icon_width = 0x7f0700fb;
    public static final int notification_subtext_size = 0x7f0700fc;
    public static final int paddingHeight = 0x7f07004e;
    public static final int popupWinPopupHeight = 0x7f07004f;
    public static final int popupWinPopupWidth = 0x7f070050;
    /**
     * singleWindow is listed before sheetLength although its value, 0x7f070056, is one above
     * sheetLength's 0x7f070055; each value is a literal, so the listing order has no effect on
     * either one.
     */
    public static final int singleWindow = 0x7f070056;
    public static final int sheetLength = 0x7f070055;
    public static final int smallBtnSize = 0x7f070058;
    public static final int smallSize = 0x7f070059;
    public static final int splitFragmentCustomWebViewHeight = 0x7f07005a;
    public static final int splitFragmentImageHeight = 0x7f07005b;
    public static final int ssPaperTextSize = 0x7f07005c;
    public static final int text20sp = 0x7f07005e;
    public static final int textContentSize = 0x7f070060;
    public static final int textSize = 0x7f070063;
    public static final int textSmallSize = 0x7f070064;
    public static final int textTitle2Size = 0x7f070065;
    /**
     * titleLeftMargin holds 0x7f070112, the largest value here, while the lines around it stay
     * between 0x7f070065 and 0x7f07006a.
     */
    public static final int titleLeftMargin = 0x7f070112;
    public static final int topicCardGridViewHW = 0x7f070069;
    public static final int topicCardGridViewVH = 0x7f07006a;
    public static final int topicsCardTextViewHeight = 0x7f07006b;
    public static final int txtThisScore = 0x7f07006c;
    /**
     * webViewLindHeight at 0x7f07006d is one below abc_action_bar_content_inset_material at
     * 0x7f07006e near the top of the list.
     */
    public static final int webViewLindHeight = 0x7f07006d;
}

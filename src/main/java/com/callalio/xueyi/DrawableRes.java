/*
 * Republishes drawable ids from R under identical names, so code in this package can reach them
 * through DrawableRes; each field is read from R when the class loads and holds the same int.
 */
package com.callalio.xueyi;

import com.callalio.xueyi.sdcard.online.R;

/**
 * Drawable resource ids, taken from R.
 */
public final class DrawableRes {
    /**
     * Every field mirrors an R entry letter for letter, spellings included, so renaming or
     * removing a drawable breaks this file at compile time rather than at run time.
     */
    public static final int bg_dialy_list_img = R.drawable.bg_dialy_list_img;
    public static final int btn_base_top_answer_sheet_normal = R.drawable.btn_base_top_answer_sheet_normal;
    public static final int btn_collecte_press = R.drawable.btn_collecte_press;
    public static final int btn_collection_unpress = R.drawable.btn_collection_unpress;
    public static final int btn_exclude = R.drawable.btn_exclude;
    /**
     * The five btn_multi_ ids sit together; adding another means adding the drawable to the
     * resources first, since R.drawable only gains the field then.
     */
    public static final int btn_multi_normal = R.drawable.btn_multi_normal;
    public static final int btn_multi_right = R.drawable.btn_multi_right;
    public static final int btn_multi_selected = R.drawable.btn_multi_selected;
    public static final int btn_multi_unslected = R.drawable.btn_multi_unslected;
    public static final int btn_multi_wrong = R.drawable.btn_multi_wrong;
    public static final int btn_normal = R.drawable.btn_normal;
    public static final int btn_normal_blue = R.drawable.btn_normal_blue;
    public static final int btn_normal_lev2 = R.drawable.btn_normal_lev2;
    public static final int btn_normal_lev3 = R.drawable.btn_normal_lev3;
    public static final int btn_press = R.drawable.btn_press;
    public static final int btn_right = R.drawable.btn_right;
    public static final int btn_subjectivity_selected = R.drawable.btn_subjectivity_selected;
    public static final int btn_wrong = R.drawable.btn_wrong;
    public static final int contract_btn_normal_lev1 = R.drawable.contract_btn_normal_lev1;
    public static final int contract_btn_normal_lev2 = R.drawable.contract_btn_normal_lev2;
    /**
     * ic_launcher is listed like any other entry here and is read from R.drawable, not from a
     * mipmap.
     */
    public static final int ic_launcher = R.drawable.ic_launcher;
    public static final int im_day = R.drawable.im_day;
    public static final int iv_exe = R.drawable.iv_exe;
    public static final int iv_scan = R.drawable.iv_scan;
    public static final int kbtn_normal_lev1 = R.drawable.kbtn_normal_lev1;
    /**
     * The option_btn_ ids split into normal and pressed, each ending in yes or no, with two parse
     * variants on the pressed side; the subjective_ block below repeats the four plain ones.
     */
    public static final int option_btn_normal_no = R.drawable.option_btn_normal_no;
    public static final int option_btn_normal_yes = R.drawable.option_btn_normal_yes;
    public static final int option_btn_pressed_no = R.drawable.option_btn_pressed_no;
    public static final int option_btn_pressed_noparse = R.drawable.option_btn_pressed_noparse;
    public static final int option_btn_pressed_yes = R.drawable.option_btn_pressed_yes;
    public static final int option_btn_pressed_yesparse = R.drawable.option_btn_pressed_yesparse;
    public static final int subjective_option_btn_normal_no = R.drawable.subjective_option_btn_normal_no;
    public static final int subjective_option_btn_normal_yes = R.drawable.subjective_option_btn_normal_yes;
    public static final int subjective_option_btn_pressed_no = R.drawable.subjective_option_btn_pressed_no;
    public static final int subjective_option_btn_pressed_yes = R.drawable.subjective_option_btn_pressed_yes;
    public static final int transform_book = R.drawable.transform_book;
    public static final int unfold_btn_normal_lev1 = R.drawable.unfold_btn_normal_lev1;
    public static final int unfold_btn_normal_lev2 = R.drawable.unfold_btn_normal_lev2;
}

/*
 * Holds the layout ids exam_ques_aty, popup_windows and take_a_rest, each read from R under the
 * same name.
 */
package com.callalio.xueyi;

import com.callalio.xueyi.sdcard.online.R;

/**
 * Layout resource ids, taken from R.
 */
public final class LayoutIds {
    public static final int exam_ques_aty = R.layout.exam_ques_aty;
    public static final int popup_windows = R.layout.popup_windows;
    public static final int take_a_rest = R.layout.take_a_rest;
}

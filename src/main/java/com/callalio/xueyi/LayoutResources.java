/*
 * Holds the layout ids exe_record_aty, histogram_lv_head_layout and histogram_view, read from R
 * under the same names when the class loads.
 */
package com.callalio.xueyi;

import com.callalio.xueyi.sdcard.online.R;

/**
 * Layout resource ids, taken from R.
 */
public final class LayoutResources {
    public static final int exe_record_aty = R.layout.exe_record_aty;
    public static final int histogram_lv_head_layout = R.layout.histogram_lv_head_layout;
    public static final int histogram_view = R.layout.histogram_view;
}

/*
 * Caches an area row's text and layout views, plus the position it was last bound to.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;
import android.widget.TextView;

class SchoolAreaViewHolder {
    TextView areaText;
    int position;
    View itemLayout;
}

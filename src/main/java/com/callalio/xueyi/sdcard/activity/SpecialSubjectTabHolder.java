/*
 * Per-tab view holder storing the page index a tab opens and the views whose colors mark it as
 * selected.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SpecialSubjectTabHolder {

    final SpecialSubjectAty activity;
    int pageIndex;
    int normalColor;
    View indicator;
    TextView label;
    RelativeLayout background;

    SpecialSubjectTabHolder(SpecialSubjectAty activity) {
        this.activity = activity;
    }

}

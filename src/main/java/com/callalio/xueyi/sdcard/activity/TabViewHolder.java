/*
 * Holds the views of one tab in EWAndHFActivity's tab strip, along with the pager page that tab
 * opens.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TabViewHolder {
    RelativeLayout layout;
    TextView titleView;
    View indicatorView;
    int pageIndex;
    int index;

    final EWAndHFActivity activity;

    TabViewHolder(EWAndHFActivity activity) {
        this.activity = activity;
    }
}

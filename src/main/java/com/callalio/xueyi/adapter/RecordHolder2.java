/*
 * View holder for RecordAdapter2 caching a row's title and content views.
 */
package com.callalio.xueyi.adapter;

import android.widget.TextView;

class RecordHolder2 {

    TextView titleView;
    TextView contentView;

}

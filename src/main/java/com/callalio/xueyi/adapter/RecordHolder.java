/*
 * View holder caching a record row's title and content text views for reuse.
 */
package com.callalio.xueyi.adapter;

import android.widget.TextView;

class RecordHolder {

    TextView titleView;
    TextView contentView;

}

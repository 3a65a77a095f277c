/*
 * Holds one row's child views, stored as the row's tag so a recycled row is rebound without
 * looking its children up again.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TopicAnswerViewHolder {
    public ImageView imgTitleView;
    boolean selected = false;
    TextView titleView;
    TextView timeView;
    ImageView audioTitleView;
    TextView bankView;
    ImageView stateView;
    TextView msgCountView;
    RelativeLayout bgView;
}

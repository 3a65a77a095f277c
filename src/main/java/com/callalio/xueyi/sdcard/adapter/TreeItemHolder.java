/*
 * Plain holder of an icon, a title view and a content layout, plus the HandPaperAdapter passed to
 * its constructor.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TreeItemHolder {

    final HandPaperAdapter owner;
    ImageView iconView;
    TextView titleView;
    RelativeLayout contentLayout;

    TreeItemHolder(HandPaperAdapter handpaperadapter) {
        owner = handpaperadapter;
    }
}

/*
 * Holds the views of one row built for TreeListAdapter: two thumbnails with their layouts, a close
 * button, a title and an icon. The adapter reference is fixed at construction.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ClassName: BannerViewHolder
 * <br>
 * Description: BannerViewHolder
 */
public class BannerViewHolder {

    ImageView thumbOne;
    ImageView thumbTwo;
    ImageButton closeButton;
    TextView titleView;
    RelativeLayout layoutOne;
    RelativeLayout layoutTwo;
    ImageView iconView;

    final TreeListAdapter source;//外部类对象

    public BannerViewHolder(TreeListAdapter adapter)
    {
        this.source = adapter;
    }
}

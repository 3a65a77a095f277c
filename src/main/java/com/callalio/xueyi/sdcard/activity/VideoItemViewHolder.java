/*
 * Per-row view holder caching a list item's title text, thumbnail image and status image.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.ImageView;
import android.widget.TextView;

class VideoItemViewHolder {
    TextView titleView;
    ImageView thumbView;
    ImageView statusView;
}

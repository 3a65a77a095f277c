/*
 * Holds the thumbnail, title, duration text and layout of one video row; it keeps no reference to
 * its adapter.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ClassName: VideoItemHolder
 * <br>
 * Description: VideoItemHolder
 */
class VideoItemHolder {
    ImageView thumb;
    TextView titleView;
    TextView durationView;
    LinearLayout layout;
}

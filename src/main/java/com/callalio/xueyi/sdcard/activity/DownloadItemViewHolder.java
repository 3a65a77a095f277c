/*
 * Caches the icon and the five text views of one download-manager row, so the row can be rebound
 * without looking them up again.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class DownloadItemViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView countView;
    TextView scoreView;
    TextView timeView;
    TextView statusView;

    final DownloadManagerActivity activity;

    public DownloadItemViewHolder(DownloadManagerActivity activity) {
        this.activity = activity;
    }
}

package com.callalio.xueyi.sdcard.adapter;

/** Row view holder for the unified exam list. */
class ViewHolder {
  /**
   * The adapter fills these fields. DownloadHandler reads downloadButton through each row's tag.
   */
  final UnifiedExamListAdapter adapter;

  ViewHolder(UnifiedExamListAdapter adapter) {
    this.adapter = adapter;
  }

  android.widget.TextView titleText;
  android.widget.TextView yearText;
  android.widget.ImageView downloadButton;
  android.widget.ImageView statusIcon;
}

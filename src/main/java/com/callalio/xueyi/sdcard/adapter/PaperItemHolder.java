/*
 * Caches the views of one ErrorHighFreqAdapter row: paper name, date, exercise count, download
 * button, row background layout and divider, plus the owning adapter.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表项
 */
class PaperItemHolder{
	TextView paperNameView;
	TextView dateView;
	TextView exerciseCountView;
    // 下载按钮
    ImageView downloadButton;
	RelativeLayout layout;// 列表项背景，奇偶行交替颜色
	View divider;

    final ErrorHighFreqAdapter adapter;

    PaperItemHolder(ErrorHighFreqAdapter adapter)
    {
        this.adapter = adapter;
    }
}

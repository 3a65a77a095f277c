/*
 * Caches the root layout, background image and number text of one answer-number grid cell, so
 * PaperGridAdapter can rebind a recycled cell without looking its views up again.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ClassName: AnswerMenuHolder 主观题答案序号列表Holder
 */
class AnswerMenuHolder {
    RelativeLayout layout;
    ImageView background;
    TextView numberView;

    final PaperGridAdapter source;//外部类对象

    AnswerMenuHolder(PaperGridAdapter adapter)
    {
        this.source = adapter;
    }
}

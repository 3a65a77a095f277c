/*
 * Holds the widgets of one exam-list row so that a recycled row view need not look them up again;
 * it also keeps a reference to the owning adapter.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ExamViewHolder {
    RelativeLayout itemLayout;
    Button downloadButton;
    TextView dateText;
    ImageView downloadIcon;
    LinearLayout expandLayout;
    ProgressBar progressBar;
    TextView statusText;
    TextView countText;
    TextView nameText;
    final PaperListAdapter adapter;

    public ExamViewHolder(PaperListAdapter paperListAdapter) {
        this.adapter = paperListAdapter;

    }
}

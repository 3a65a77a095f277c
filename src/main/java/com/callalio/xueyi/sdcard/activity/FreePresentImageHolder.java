/*
 * Groups the delete mask, name, thumbnail and size views of one image row; these start null until
 * set, and activity is fixed at construction.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one image item. Its fields are assigned by whoever builds it.
 */
class FreePresentImageHolder {
    final TopicAnswerFreePresentAty activity;
    ImageView deleteMask;
    TextView nameView;
    ImageView thumbnail;
    TextView sizeView;

    FreePresentImageHolder(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }
}

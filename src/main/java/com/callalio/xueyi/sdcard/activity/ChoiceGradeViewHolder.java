/*
 * Holds a grade row's name text and check icon, cached in the row's tag.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ChoiceGradeViewHolder {
        TextView nameView;
        ImageView checkView;
    }

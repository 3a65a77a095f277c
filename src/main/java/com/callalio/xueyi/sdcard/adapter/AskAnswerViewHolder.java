/*
 * Holds one row's four TextViews so getView skips repeated lookups.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.widget.TextView;

public  class AskAnswerViewHolder {
     TextView askTime;
     TextView askContent;
     TextView answerTime;
     TextView answerContent;
}

/*
 * Holds the label, image and delete views of one picture row, along with the owning activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView label;
	ImageView imageView;
	ImageView deleteView;

	final TopicAnswerAskToAnswerAgainAty activity;

	ViewHolder(TopicAnswerAskToAnswerAgainAty activity){
		this.activity=activity;
	}
}

/*
 * Holds no logic. Its fields are package-visible, so classes in this package set and read them
 * directly.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one answer row, found once at inflate time.
 */
public class AnswerViewHolder {
	LinearLayout followUpContainer;
	TextView timeText;
	TextView contentText;
	TextView userNameText;
	/**
	 * Up to three answer images, one view each.
	 */
	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;
	RelativeLayout answerBadge;
	RelativeLayout recommendedBadge;
	ImageView followUpIcon;
	/**
	 * The follow-up views sit in the same row as the answer's own content, time and voice views.
	 */
	TextView followUpText;
	TextView voiceText;
	LinearLayout voiceLayout;
	ImageView bestAnswerButton;
	TextView followUpLabel;
	TextView followUpContent;
	ImageView followUpImage;
	LinearLayout followUpVoiceLayout;
	TextView followUpVoiceText;
}

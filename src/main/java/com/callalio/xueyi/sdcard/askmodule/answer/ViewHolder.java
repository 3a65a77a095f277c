/*
 * Caches the child views of one list row. The adapter fills it once when it inflates the row and
 * stores it as the row's tag, so recycled rows skip repeated findViewById lookups.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 我的回答问题Item的ViewHolder对象
 * 
 * 
 */
public class ViewHolder {
	TextView gradeView;
	TextView timeView;
	TextView replyCountView;
	TextView contentView;
	TextView usernameView;
	TextView answerCountView;
	/** 附带图片引用 */
	ImageView imageView;
	/** 语音 */
	ImageView audioView;
	/** 回复布局 */
	LinearLayout replyLayout;
	/** 删除布局 */
	LinearLayout deleteLayout;
	/** 内容布局 */
	RelativeLayout contentLayout;
	/** 新消息个数 */
	TextView msgCountView;
}

/*
 * Listens on the yes and no controls of a true/false question. A click on either the row or its
 * image button shows the chosen side as pressed and the other as normal. It then passes "对" or
 * "错", with the pager, index, question count and position, to QuestionOptionViews.submitAnswer.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;

/****************************************************************************
 * 判断题选项控件的事件监听器
 * <p>
 */
public class JudgeOptionListener implements View.OnClickListener {
	private ViewPager viewPager;
	private View rootView;
	private Context context;
	private int index;
	private int pageCount;	//当前试卷题目总数
	private int position;	//当前题目位置

	public JudgeOptionListener(Context context, View view, ViewPager viewPager, int index, int pageCount, int position){
		this.context = context;
		this.rootView = view;
		this.viewPager = viewPager;
		this.index = index;
		this.pageCount = pageCount;
		this.position = position;
	}	
	
	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.judge_layout_yes:
			setButtonBackgrounds(R.drawable.option_btn_pressed_yes, R.drawable.option_btn_normal_no);
			QuestionOptionViews.submitAnswer(context,"对",viewPager,index,pageCount,position);
			break;
		case R.id.judge_yes_image_btn:
			setButtonBackgrounds(R.drawable.option_btn_pressed_yes, R.drawable.option_btn_normal_no);
			QuestionOptionViews.submitAnswer(context,"对",viewPager,index,pageCount,position);
			break;
		case R.id.judge_layout_no:
			setButtonBackgrounds(R.drawable.option_btn_normal_yes, R.drawable.option_btn_pressed_no);
			QuestionOptionViews.submitAnswer(context,"错",viewPager,index,pageCount,position);
			break;
		case R.id.judge_no_image_btn:
			setButtonBackgrounds(R.drawable.option_btn_normal_yes, R.drawable.option_btn_pressed_no);
			QuestionOptionViews.submitAnswer(context,"错",viewPager,index,pageCount,position);
			break;
		}
	}

	/**
	 * Both buttons are set on every click, so changing the answer also clears the earlier
	 * highlight.
	 */
	private void setButtonBackgrounds(int yesBackground, int noBackground) {
		rootView.findViewById(R.id.judge_yes_image_btn).setBackgroundResource(yesBackground);
		rootView.findViewById(R.id.judge_no_image_btn).setBackgroundResource(noBackground);
	}

}

/*
 * Base activity for question pages that registers with ExamModule in onCreate and reports resume
 * and pause to AnalyticsHelper. A subclass calls initTopBar after setting its content view. That
 * method binds the top-bar views by id and sends clicks on five of them to this activity's
 * onClick. Because onClick does nothing here, a subclass overrides it to react to those clicks.
 */
package com.callalio.xueyi.baseclass;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.app.ExamModule;

public class BaseExamAty extends FragmentActivity implements android.view.View.OnClickListener {
	
	//---------------------------------相关参数和变量--------------------------------------
	
	/** 顶部返回布局和点击事件 */
	protected static final int TOP_BACK_LAYOUT = IdResources.exe_base_activity_top_back_layout;
	protected RelativeLayout backLayout;
	
	/**
	 * The ids are kept as constants so a subclass's onClick can compare view.getId() against them
	 * to tell which top-bar view was tapped.
	 */
	protected static final int TOP_ADD_GOODBOOK_LAYOUT = IdResources.exe_base_activity_top_add_goodbook_layout;
	public RelativeLayout addGoodbookLayout;
	
	protected static final int TOP_ADD_GOODBOOK_BUTTON = IdResources.exe_base_activity_top_add_goodbook__btn;
	public ImageView addGoodbookButton;
	
	protected static final int TOP_ANSWER_SHEET_LAYOUT = IdResources.exe_base_activity_top_answer_sheet_layout;
	public RelativeLayout answerSheetLayout;

	/** 提问布局 */
	protected static final int TOP_ASK_LAYOUT = IdResources.exe_base_activity_top_ask_layout;
	public RelativeLayout askLayout;
	
	/** 分享 */
	protected static final int TOP_SHARE = IdResources.exe_base_activity_top_to_share;
	public RelativeLayout  shareLayout;
	
	/** 标题 */
	public TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExamModule.addActivity(this);

	}
	
	//-------------------------------------初始化方法-----------------------------------
	
	/**
	 * 题目相关的页面的顶部初始化
	 */
	protected void initTopBar(Activity act, boolean isAsk) {

		/** 绑定顶部组件 */
		backLayout = (RelativeLayout)findViewById(TOP_BACK_LAYOUT);
		addGoodbookLayout = (RelativeLayout)findViewById(TOP_ADD_GOODBOOK_LAYOUT);
		addGoodbookButton = (ImageView)findViewById(TOP_ADD_GOODBOOK_BUTTON);
		answerSheetLayout = (RelativeLayout)findViewById(TOP_ANSWER_SHEET_LAYOUT);
		askLayout = (RelativeLayout)findViewById(TOP_ASK_LAYOUT);
		shareLayout = (RelativeLayout)findViewById(TOP_SHARE);
		titleText = (TextView)findViewById(IdResources.exe_base_activity_top_text_title);
		
		addGoodbookLayout.setOnClickListener(BaseExamAty.this);
		answerSheetLayout.setOnClickListener(BaseExamAty.this);
		askLayout.setOnClickListener(BaseExamAty.this);
		shareLayout.setOnClickListener(BaseExamAty.this);
		backLayout.setOnClickListener(BaseExamAty.this);
		
		titleText.setText("test");

	}
	/**
	 * Receives clicks from the back, add-goodbook, answer-sheet, ask and share layouts once
	 * initTopBar has run.
	 */
	@Override
	public void onClick(View view) {
	}
	
	//----------------------------------------生命周期--------------------------------------
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}
}

/*
 * Base activity for answering screens, built on FragmentActivity. A subclass calls initTopBar
 * after setting its layout; this looks up the top bar and draft-paper views, adds a new DraftView
 * drawing board into the content frame, and routes the add, answer-sheet and ask areas to this
 * class's onClick. onPostCreate then routes the draft-paper, clear, save and draft-back controls
 * to the same onClick, so initTopBar has to run during onCreate. The back area goes to a
 * DialogBackListener, and selectTab can change its tip type.
 */
package com.callalio.xueyi.sdcard.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.widget.DraftView;
import com.callalio.xueyi.sdcard.exercise.DialogBackListener;
import com.callalio.xueyi.sdcard.online.R;

public class BaseFragmentActivityAnswering extends FragmentActivity implements View.OnClickListener{

	/**
	 * back
	 */
	protected RelativeLayout backLayout;
	public RelativeLayout addGoodbookLayout;
	/**
	 * 答题卡
	 */
	public RelativeLayout answerSheetLayout;
	public RelativeLayout askLayout;
	/**
	 * 标题
	 */
	public TextView titleText;
	/**
	 * 
	 * 草稿本
	 */
	public RelativeLayout draftPaperLayout;
	/**
	 * 草稿本里面的返回键
	 */
	public RelativeLayout backDraftLayout;
	public FrameLayout contentLayout;
	public DraftView draftView;
	/**
	 * 草稿本中的清除按钮
	 */
	public Button clearButton;

	public Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将activity添加进管理器，方便以后批量结束所有activity
		XyApplication.getInstance().addActivity(this);
	}

	/**
	 * 顶部工具条中的各个操作
	 * 
	 * @param activity
	 * @param isConfirm
	 *            true 需要确认； false不需要确认
	 */
	protected void initTopBar(Activity activity, boolean isConfirm) {
		backLayout = (RelativeLayout) findViewById(R.id.base_activity_top_back_layout);
		addGoodbookLayout = (RelativeLayout) findViewById(R.id.base_activity_top_add_goodbook_layout);
		answerSheetLayout = (RelativeLayout) findViewById(R.id.base_activity_top_answer_sheet_layout);
		askLayout = (RelativeLayout) findViewById(R.id.base_activity_top_ask_layout);
		draftPaperLayout = (RelativeLayout) findViewById(R.id.base_activity_draft_paper);
		backDraftLayout = (RelativeLayout) findViewById(R.id.back_dratf_paper);
		contentLayout = (FrameLayout) findViewById(R.id.rl_content);
		//实例化画板
		draftView = new DraftView(this, null);
		//把画板加入到父容器当中	
		contentLayout.addView(draftView);
		clearButton= (Button) findViewById(R.id.btn_clear);
		saveButton= (Button) findViewById(R.id.btn_save);
		
		
		titleText = (TextView) findViewById(R.id.base_activity_top_text_title);
		addGoodbookLayout.setOnClickListener(this);
		answerSheetLayout.setOnClickListener(this);
		askLayout.setOnClickListener(this);
		bindBackListener(activity, isConfirm);


	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// These fields are set only in initTopBar. onPostCreate runs after onCreate, so the
		// subclass must already have called initTopBar there.
		draftPaperLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);	
		saveButton.setOnClickListener(this);
		backDraftLayout.setOnClickListener(this);
	}
	/**
	 * 顶部工具条中的back绑定事件
	 * 
	 * @param activity
	 * @param isConfirm
	 *            是否需要确认对话框
	 */
	DialogBackListener backListener;
	/**
	 * The listener is kept in a field so that selectTab can update it later.
	 */
	protected void bindBackListener(Activity activity, boolean isConfirm) {
		backListener = new DialogBackListener(activity,
				isConfirm);
		backLayout.setOnClickListener(backListener);

	}

	public void selectTab(int index) {
		// Passes the index straight on as the tip type. This works only after bindBackListener has
		// run.
		backListener.setTipType(index);
	}

	@Override
	public void onClick(View v) {
		// The base class acts on no id. Subclasses override onClick to handle the controls
		// registered with this listener.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logDebug(getLocalClassName(), getLocalClassName());
		AnalyticsHelper.trackResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

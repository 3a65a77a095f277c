/*
 * Shows the detail view for one free question. onCreate copies the launch extras into fields,
 * fills in defaults for missing ones, and then builds a ViewPager whose page count depends on the
 * question id. When quesid is "0", the tab row is hidden and a one-page adapter is used. Otherwise
 * two pages sit behind a radio-button tab row, and selectTab keeps the checked button, both
 * buttons' selected state and currentTab in step. The static instance and the public getters
 * expose the values read from the intent, and every one of them is null until onCreate has run.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.topicanswer.AnswerInfoFragment;
import com.callalio.xueyi.sdcard.topicanswer.TopicAnswerInfoFragment;

public class TopicAnswerFreeInfoFragmentAty extends FragmentAty {

	/**
	 * Holds the most recently created instance. Each onCreate overwrites it, and nothing in this
	 * class clears it.
	 */
	public static TopicAnswerFreeInfoFragmentAty instance;

	AnswerInfoFragment answerStore = new AnswerInfoFragment();
	TopicAnswerInfoFragment questionStore = new TopicAnswerInfoFragment();
	public String topicId;
	public String subjectId;
	public String questionId;
	public String questionUserName;
	public String answerId;
	public String imageUrl;
	public String content;
	private String questionTime;
	private String imgCount;
	private String imgFlag;
	private String audioFlag;
	private String videoFlag;
	private RelativeLayout progressLayout;
	public static boolean answerLoaded = false;
	public static boolean questionLoaded = false;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTopicId() {
		return topicId;
	}
	public String getSubjectId() {
		return subjectId;
	}


	public String getQuesId() {
		return questionId;
	}
	public String getQuesUserName() {
		return questionUserName;
	}

	public String getAnswerId() {
		return answerId;
	}

	public String getImgFlag() {
		return imgFlag;
	}

	public String getAudioFlag() {
		return audioFlag;
	}

	private RadioGroup tabGroup;
	private int currentTab;

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_answer_info_fragement_ayt);

		/* 标记本Activity */
		instance = this;

		progressLayout = (RelativeLayout) findViewById(R.id.topic_answer_info_progressbar_layout);

		initTitleBar();
		rightLayout.setVisibility(View.GONE);
		titleText.setText(R.string.str_topic_answer_title_freeques);

		// Each extra is read on its own and replaced by a default when it is absent: "0" for
		// subjectid and quesid, an empty string for the rest. If getExtras itself returns null,
		// the first call throws and the catch only prints the trace, so every field set inside
		// this block stays null.
		try {
			if (this.getIntent().getExtras().getString("id") != null) {
				topicId = this.getIntent().getExtras().getString("id");
			} else {
				// finish only schedules the close, so the rest of onCreate still runs; topicId
				// therefore gets an empty string rather than staying null.
				topicId = "";
				Toast.makeText(this, "获取信息失败-_-,请重新打开", Toast.LENGTH_SHORT).show();
				finish();
			}

			if (this.getIntent().getExtras().getString("subjectid") != null) {
				subjectId = this.getIntent().getExtras()
						.getString("subjectid");
			} else {
				subjectId = "0";
			}

			if (this.getIntent().getExtras().getString("quesid") != null) {
				questionId = this.getIntent().getExtras().getString("quesid");
			} else {
				questionId = "0";
			}

			if (this.getIntent().getExtras().getString("quesUserName") != null) {
				questionUserName = this.getIntent().getExtras().getString("quesUserName");
			} else {
				questionUserName = "";
			}

			if (this.getIntent().getExtras().getString("imageurl") != null) {
				imageUrl = this.getIntent().getExtras().getString("imageurl");
			} else {
				imageUrl = "";
			}

			if (this.getIntent().getExtras().getString("answerID") != null) {
				answerId = this.getIntent().getExtras().getString("answerID");
			} else {
				answerId = "";
			}
			if (this.getIntent().getExtras().getString("content") != null) {
				content = this.getIntent().getExtras().getString("content");
			} else {
				content = "";
			}
			if (this.getIntent().getExtras().getString("questionTime") != null) {
				questionTime = this.getIntent().getExtras().getString("questionTime");
			} else {
				questionTime = "";
			}
			if (this.getIntent().getExtras().getString("imgCount") != null) {
				imgCount = this.getIntent().getExtras().getString("imgCount");
			} else {
				imgCount = "";
			}
			if (this.getIntent().getExtras().getString("imgFlag") != null) {
				imgFlag = this.getIntent().getExtras().getString("imgFlag");
			} else {
				imgFlag = "";
			}

			if (this.getIntent().getExtras().getString("audioFlag") != null) {
				audioFlag = this.getIntent().getExtras().getString("audioFlag");
			} else {
				audioFlag = "";
			}
			if (this.getIntent().getExtras().getString("videoFlag") != null) {
				videoFlag = this.getIntent().getExtras().getString("videoFlag");

			} else {
				videoFlag = "";
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		setRightText( " + ");

		pager = (ViewPager) findViewById(R.id.topic_answer_info_frag_pager);

		tabGroup = (RadioGroup) findViewById(R.id.topic_answer_info_frag);
		RadioButton answerButton = (RadioButton) findViewById(R.id.topic_answer_info_frag_radioButton_answerinfo);
		answerButton.setSelected(true);

		tabGroup.setOnCheckedChangeListener(new AnswerInfoCheckedListener(this));
		// The "0" default from above selects the single-page layout. For example, an intent
		// without quesid gives one page and no tabs, while quesid "57" gives two pages with tabs.
		// With two pages, an offscreen limit of 1 keeps the other page alive while switching
		// between them.
		if (questionId.equals("0")) {
			tabGroup.setVisibility(View.GONE);
			pager.setAdapter(new FreeInfoSinglePagerAdapter(this,getSupportFragmentManager(), 1));
			pager.setOffscreenPageLimit(0);
		} else {
			pager.setAdapter(new FreeInfoPagerAdapter(this,getSupportFragmentManager(), 2));
			pager.setOffscreenPageLimit(1);
		}

		backLayout.setOnClickListener(new FreeInfoFinishClickListener(this));
		rightLayout.setOnClickListener(new FreeInfoPresentClickListener(this));
		pager.setOnPageChangeListener(new FreeInfoPageChangeListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Only indexes 0 and 1 have any effect; any other value leaves the tabs and currentTab
	 * unchanged. Besides checking the radio button, each branch sets the selected flag on both
	 * buttons, because a view's selected state is kept separately from its checked state.
	 */
	final void selectTab(int index) {

		if (index == 0) {
			tabGroup.check(R.id.topic_answer_info_frag_radioButton_answerinfo);
			RadioButton answerInfoButton = (RadioButton) findViewById(R.id.topic_answer_info_frag_radioButton_answerinfo);
			answerInfoButton.setSelected(true);
			RadioButton questionInfoButton = (RadioButton) findViewById(R.id.topic_answer_info_frag_radioButton_quesinfo);
			questionInfoButton.setSelected(false);
			currentTab = 0;
		}

		if (index == 1) {
			tabGroup.check(R.id.topic_answer_info_frag_radioButton_quesinfo);
			RadioButton answerInfoButton = (RadioButton) findViewById(R.id.topic_answer_info_frag_radioButton_answerinfo);
			answerInfoButton.setSelected(false);
			RadioButton questionInfoButton = (RadioButton) findViewById(R.id.topic_answer_info_frag_radioButton_quesinfo);
			questionInfoButton.setSelected(true);
			currentTab = 1;
		}

	}

	/* 显示主模块的等待滚动条 */
	public void showProgress() {
		// Both progress methods rely on progressLayout, which onCreate looks up; called before
		// onCreate, they dereference a null field.
		progressLayout.setVisibility(View.VISIBLE);
	}

	/* 隐藏主模块的等待滚动条 */
	public void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}
	
}

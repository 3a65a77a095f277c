/*
 * Hosts the free-question list: a title bar with refresh and add actions, a row of four tab
 * buttons, and a one-page ViewPager. selectTab checks the chosen tab, records it in currentTab and
 * uploads an analytics control event carrying the user's id and name. openInfoPage and
 * openPresentPage start the detail screen and the posting screen. The detail screen reads back
 * exactly the extra keys written in openInfoPage.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.topicanswer.TopicAnswerListFragment;

public class TopicAnswerFreeListFragAty extends FragmentAty {
	/**
	 * Gates dispatchKeyEvent: while this is true, key events go through the normal dispatch; while
	 * it is false, they are all swallowed.
	 */
	private boolean keyLocked = true;
	ViewPager pager;
	public static boolean answeredTabShown = false;
	public static boolean answeringTabShown = false;
	public static boolean solvedTabShown = false;
	public static boolean allTabShown = false;
	private RadioGroup tabGroup;
	private int currentTab;
	private RelativeLayout deleteLayout;
	TopicAnswerListFragment listStore = new TopicAnswerListFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_answer_list_fragment_aty);

		/* 导航条 */
		initTitleBar();

		deleteLayout = (RelativeLayout) findViewById(R.id.topic_answer_list_frag_layou_deleteshow);

		titleText.setText(R.string.str_topic_answer_title_freeques);
		setRightText("刷新");
		setRightLeftText("添加");
		rightLeftLayout.setVisibility(View.VISIBLE);

		pager = (ViewPager) findViewById(R.id.topic_answer_list_frag_pager);

		tabGroup = (RadioGroup) findViewById(R.id.topic_answer_list_frag);

		tabGroup.setOnCheckedChangeListener(new FreeListCheckedChangeListener(this));

		// The adapter is built with a count of 1. The offscreen limit of 0 is below the minimum of
		// 1 that ViewPager applies.
		pager.setAdapter(new FreeListPagerAdapter(this,getSupportFragmentManager(), 1));

		pager.setOffscreenPageLimit(0);

		backLayout.setOnClickListener(new FreeListFinishClickListener(this));

		rightLayout.setOnClickListener(new FreeListIndexBroadcastListener(this));

		pager.setOnPageChangeListener(new FreeListPageChangeListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/* 选择导航条中的选项 */
	final void selectTab(int index) {

		// Indexes 0 to 3 map to the answered, answering, solved and all buttons; any other index
		// changes nothing and sends no event. Each branch uploads one event whose id comes from a
		// string resource and whose label is the tab's display text. Adding a tab therefore needs
		// its own branch and its own event id resource.
		if (index == 0) {
			tabGroup
					.check(R.id.topic_answer_list_frag_radioButton_answered);
			currentTab = 0;
			SyncManager.uploadControlEvent(
					TopicAnswerFreeListFragAty.this,
					SettingsStore.getUserId(TopicAnswerFreeListFragAty.this),
					SettingsStore.getUsername(TopicAnswerFreeListFragAty.this),
					this.getClass().getName(),
					TopicAnswerFreeListFragAty.this
							.getString(R.string.RADIOBUTTON_ANSWERED_EVENT_ID),
					"已回复");
		}

		if (index == 1) {

			tabGroup.check(R.id.topic_answer_list_frag_radioButton_answering);
			currentTab = 1;
			SyncManager.uploadControlEvent(
					TopicAnswerFreeListFragAty.this,
					SettingsStore.getUserId(TopicAnswerFreeListFragAty.this),
					SettingsStore.getUsername(TopicAnswerFreeListFragAty.this),
					this.getClass().getName(),
					TopicAnswerFreeListFragAty.this
							.getString(R.string.RADIOBUTTON_ANSWERING_EVENT_ID),
					"待回复");
		}
		if (index == 2) {

			tabGroup.check(R.id.topic_answer_list_frag_radioButton_solved);
			currentTab = 2;
			SyncManager.uploadControlEvent(
					TopicAnswerFreeListFragAty.this,
					SettingsStore.getUserId(TopicAnswerFreeListFragAty.this),
					SettingsStore.getUsername(TopicAnswerFreeListFragAty.this),
					this.getClass().getName(),
					TopicAnswerFreeListFragAty.this
							.getString(R.string.RADIOBUTTON_SOLVED_EVENT_ID),
					"已解决");
		}

		if (index == 3) {
			tabGroup.check(R.id.topic_answer_list_frag_radioButton_all);

			currentTab = 3;
			SyncManager.uploadControlEvent(
					TopicAnswerFreeListFragAty.this,
					SettingsStore.getUserId(TopicAnswerFreeListFragAty.this),
					SettingsStore.getUsername(TopicAnswerFreeListFragAty.this),
					this.getClass().getName(),
					TopicAnswerFreeListFragAty.this
							.getString(R.string.RADIOBUTTON_ALL_ANSWER_EVENT_ID),
					"全部");
		}
	}


	/* 打开提问页面 */
	public void openPresentPage() {
		// The posting screen is started without any extras.
		Intent intentPage = new Intent(this,
				TopicAnswerFreePresentAty.class);
		startActivity(intentPage);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true marks the event as handled, so while keyLocked is false even the back key
		// never reaches the activity.
		if (keyLocked) {
			return super.dispatchKeyEvent(event);
		}
		return true;

	}

	/* 打开信息页面 */
	public void openInfoPage(String topicId, String questionId,
			String subjectId, String quesUserName, String answerId,
			String imageUrl, String content, String questionTime,
			String imgCount, String imgFlag, String audioFlag, String videoFlag) {

		// These keys must match the ones TopicAnswerFreeInfoFragmentAty reads. A null topicId
		// makes that screen show an error toast and close. A questionId of "0" or null gives it a
		// single page with the tabs hidden.
		Intent intentPage = new Intent(this,
				TopicAnswerFreeInfoFragmentAty.class);
		intentPage.putExtra("id", topicId);// 话题ID
		intentPage.putExtra("quesid", questionId);// 问答编号
		intentPage.putExtra("subjectid", subjectId);// 学科编号
		intentPage.putExtra("quesUserName", quesUserName);// 提问者
		intentPage.putExtra("answerID", answerId);
		intentPage.putExtra("imageurl", imageUrl);
		intentPage.putExtra("content", content);
		intentPage.putExtra("questionTime", questionTime);
		intentPage.putExtra("imgCount", imgCount);
		intentPage.putExtra("imgFlag", imgFlag);
		intentPage.putExtra("audioFlag", audioFlag);
		intentPage.putExtra("videoFlag", videoFlag);
		startActivity(intentPage);
	}

}

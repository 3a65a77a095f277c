/*
 * Hosts the question list. onCreate puts a new QuestionListFragment into the frame layout and
 * wires the ask button to QuestionsRefreshClickListener. It then sets up the inherited title bar
 * with the free-question title, a hidden right section and a back area handled by
 * QuestionsCloseClickListener. openAskQuestion starts IWantQuestionActivity.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.callalio.xueyi.sdcard.askmodule.controller.QuestionListFragment;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.online.R;

public class QuestionsAty extends FragmentAty {

	private Button askButton;  //提问
	private QuestionListFragment questionsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions_aty);
		
		questionsFragment = new QuestionListFragment();
		askButton = (Button) findViewById(R.id.topic_answer_list_ask_question);
		FragmentManager manager = getSupportFragmentManager();

		FragmentTransaction transaction = manager.beginTransaction();

		transaction.replace(R.id.questions_frameLayout, questionsFragment)
				.commit();

		// 提问点击事件
		askButton.setOnClickListener(new QuestionsRefreshClickListener(this));

		// titleText, rightLayout and backLayout are used only after initTitleBar has run, so this
		// call must stay before them.
		initTitleBar();

		titleText.setText(R.string.str_topic_answer_title_freeques);

		rightLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new QuestionsCloseClickListener(this));
	}

	public void openAskQuestion() {

		startActivity(new Intent(this, IWantQuestionActivity.class));
	}

}

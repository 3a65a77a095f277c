/*
 * Keeps a multiple-choice answer in step with the four A–D checkboxes of one question page. A
 * click on an option row or its checkbox flips that checkbox and saves. A checked-state change
 * also saves, but only while this listener's page is the pager's current item. Each save rebuilds
 * the whole answer from the boxes and hands it to QuestionOptionViews.saveAnswer.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;

/****************************************************************************
 * 多选选项控件的事件监听器
 * <p>
 */
public class MultiChoiceListener implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private ViewPager viewPager;
	private Context context;
	private View rootView;
	/**
	 * Compared with the pager's current item in onCheckedChanged.
	 */
	private int index;
	/**
	 * Passed unchanged to saveAnswer on every save.
	 */
	private int selected = 0;

	public MultiChoiceListener(Context context, View view, ViewPager viewPager,
			int index, int selected) {
		this.context = context;
		this.rootView = view;
		this.viewPager = viewPager;
		this.index = index;
		this.selected = selected;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ques_option_mult_layoutA:
			toggleOption(rootView, R.id.cb_optionA, selected);
			break;
		case R.id.cb_optionA:
			toggleOption(rootView, R.id.cb_optionA, selected);
			break;
		case R.id.ques_option_mult_layoutB:
			toggleOption(rootView, R.id.cb_optionB, selected);
			break;
		case R.id.cb_optionB:
			toggleOption(rootView, R.id.cb_optionB, selected);
			break;
		case R.id.ques_option_mult_layoutC:
			toggleOption(rootView, R.id.cb_optionC, selected);
			break;
		case R.id.cb_optionC:
			toggleOption(rootView, R.id.cb_optionC, selected);
			break;
		case R.id.ques_option_mult_layoutD:
			toggleOption(rootView, R.id.cb_optionD, selected);
			break;
		case R.id.cb_optionD:
			toggleOption(rootView, R.id.cb_optionD, selected);
			break;
		}
	}

	/**
	 * Flips the box rather than setting it, so a second click on the same row clears that choice
	 * again.
	 */
	private void toggleOption(View rootView, int viewID, int selected) {
		CheckBox checkBox = (CheckBox) rootView.findViewById(viewID);
		if (checkBox.isChecked()) {
			checkBox.setChecked(false);
		} else {
			checkBox.setChecked(true);
		}
		saveChoices(rootView, selected);

	}

	/**
	 * Letters are added in fixed A, B, C, D order, whatever the click order, so ticking D then A
	 * saves "AD"; with no box ticked, the saved answer is null.
	 */
	private void saveChoices(View rootView, int selected) {
		String answer = null;

		if (((CheckBox) rootView.findViewById(R.id.cb_optionA)).isChecked()) {
			answer = "A";
		}
		if (((CheckBox) rootView.findViewById(R.id.cb_optionB)).isChecked()) {
			answer = answer != null ? answer + "B" : "B";
		}
		if (((CheckBox) rootView.findViewById(R.id.cb_optionC)).isChecked()) {
			answer = answer != null ? answer + "C" : "C";
		}
		if (((CheckBox) rootView.findViewById(R.id.cb_optionD)).isChecked()) {
			answer = answer != null ? answer + "D" : "D";
		}
		Logger.logDebug("answer", answer + "......");

		QuestionOptionViews.saveAnswer(context, answer, viewPager, selected);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// State changes on pages other than the current one are not saved.
		if (index == viewPager.getCurrentItem()) {
			saveChoices(rootView, selected);
		}
	}

}

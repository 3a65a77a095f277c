/*
 * Drives the four answer options of one single-choice question: a tap selects or clears an option
 * and submits it through QuesViewManager.submitSingleAnswer, while a long press excludes an
 * option, dims it and stores the exclusion on the question returned by ExamQuesHelper.getFlatQues.
 * Both paths share selectedOption and excludedOptions. A letter is mapped to its views by its
 * index in ExamQuesHelper.stringList, which then indexes QuesViewManager.choiceBtns and
 * choiceLayouts. restoreState should run before any user input, so that the saved answer and
 * exclusions are already in these fields and on screen.
 */
package com.callalio.xueyi.listener;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.QuesTextHelper;
import com.callalio.xueyi.parse.QuesViewManager;

import java.util.ArrayList;

public class ChoiceClickHandler implements OnClickListener, OnLongClickListener {

	private Context context;
	private boolean enabled = false;
	/**
	 * A single space means that no option is selected, and the same value is submitted to clear
	 * the answer.
	 */
	private String selectedOption = " ";
	/**
	 * Taps and long presses never leave an option both selected and excluded, because each path
	 * refuses or clears one state before it sets the other.
	 */
	private ArrayList<String> excludedOptions = new ArrayList<String>();
	private View rootView;
	private int questionIndex;
	
	public ChoiceClickHandler(Context context, boolean enabled, View rootView, int questionIndex) {
		this.context = context;
		this.enabled = enabled;
		this.rootView = rootView;
		this.questionIndex = questionIndex;
	}
	
	/**
	 * Only redraws the saved state and fills the local fields; nothing is written back to the
	 * question and nothing is resubmitted.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void restoreState(String singleAnswerSelected, String singleAnswerExclude){
		if (QuesTextHelper.isAnswerLetters(singleAnswerSelected)){	
			selectedOption = singleAnswerSelected;
			rootView.findViewById(QuesViewManager.choiceBtns[ExamQuesHelper.stringList.indexOf(singleAnswerSelected)]).setBackgroundResource(DrawableRes.btn_press);
			((TextView)rootView.findViewById(QuesViewManager.choiceBtns[ExamQuesHelper.stringList.indexOf(singleAnswerSelected)])).setTextColor(Color.WHITE);
		}
		if (QuesTextHelper.isAnswerLetters(singleAnswerExclude)){
			// 逐个字母拆分排除项
			for (String exclude : singleAnswerExclude.split("")){
				// Splitting on the empty string can yield a leading empty element, which is
				// skipped; for "AC" this adds A and C and dims the layouts at their two indexes.
				if(!exclude.equals("")){
					excludedOptions.add(exclude);
					int index = ExamQuesHelper.stringList.indexOf(exclude);
					rootView.findViewById(QuesViewManager.choiceBtns[index]).setBackgroundResource(DrawableRes.btn_exclude);
					rootView.findViewById(QuesViewManager.choiceLayouts[index]).setAlpha(0.5f);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Scrolling is locked before the tap is handled, for every click, including ids that match
		// no option.
		ExamQuesAty.getViewPager().lockScroll();
		int choiceClicked = v.getId();
		
		// The layout and the button of the same option map to one letter, so tapping either has
		// the same effect.
		if (choiceClicked == IdResources.choiceLayoutA || choiceClicked == IdResources.choiceBtnA) {
			toggleSelection("A");
		} else if (choiceClicked == IdResources.choiceLayoutB || choiceClicked == IdResources.choiceBtnB) {
			toggleSelection("B");
		} else if (choiceClicked == IdResources.choiceLayoutC || choiceClicked == IdResources.choiceBtnC) {
			toggleSelection("C");
		} else if (choiceClicked == IdResources.choiceLayoutD || choiceClicked == IdResources.choiceBtnD) {
			toggleSelection("D");
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void toggleSelection(String option){
		int index = ExamQuesHelper.stringList.indexOf(option);
		// Tapping the current answer clears it, tapping another option that is not excluded makes
		// it the answer, and tapping an excluded option only lifts the exclusion without selecting
		// it.
		if (selectedOption.equals(option)){
			QuesViewManager.submitSingleAnswer(context, " ", null, questionIndex);
			rootView.findViewById(QuesViewManager.choiceBtns[index]).setBackgroundResource(DrawableRes.btn_normal_blue);
			selectedOption = " ";
			((TextView)rootView.findViewById(QuesViewManager.choiceBtns[index])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
		} else if (!excludedOptions.contains(option)){
			// highlightOption restyles all four slots, so the previous answer loses its pressed
			// look before selectedOption changes and the new answer is submitted.
			highlightOption(index);
			selectedOption = option;
			QuesViewManager.submitSingleAnswer(context, option, null, questionIndex);
		} else if (excludedOptions.contains(option)){
			excludedOptions.remove(option);
			ExamQuesHelper.getFlatQues(questionIndex).removeExcludeOptions(option);
			rootView.findViewById(QuesViewManager.choiceBtns[index]).setBackgroundResource(DrawableRes.btn_normal_blue);
			rootView.findViewById(QuesViewManager.choiceLayouts[index]).setAlpha(1f);
			((TextView)rootView.findViewById(QuesViewManager.choiceBtns[index])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void toggleExclude(String option){
		int index = ExamQuesHelper.stringList.indexOf(option);
		// A long press on a free option excludes it. On the current answer it only clears the
		// answer, so a second long press is needed to exclude that option. On an excluded option
		// it lifts the exclusion.
		if (!option.equals(selectedOption) && !excludedOptions.contains(option)){
			excludedOptions.add(option);
			ExamQuesHelper.getFlatQues(questionIndex).setExcludeOptions(option);
			rootView.findViewById(QuesViewManager.choiceBtns[index]).setBackgroundResource(DrawableRes.btn_exclude);
			rootView.findViewById(QuesViewManager.choiceLayouts[index]).setAlpha(0.5f);
		} else if (option.equals(selectedOption)){
			QuesViewManager.submitSingleAnswer(context, " ", null, questionIndex);
			((TextView)rootView.findViewById(QuesViewManager.choiceBtns[index])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
			rootView.findViewById(QuesViewManager.choiceBtns[index]).setBackgroundResource(DrawableRes.btn_normal_blue);
			selectedOption = " ";
		} else if (excludedOptions.contains(option)){
			rootView.findViewById(QuesViewManager.choiceBtns[index]).setBackgroundResource(DrawableRes.btn_normal_blue);
			rootView.findViewById(QuesViewManager.choiceLayouts[index]).setAlpha(1f);
			excludedOptions.remove(option);
			((TextView)rootView.findViewById(QuesViewManager.choiceBtns[index])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
			ExamQuesHelper.getFlatQues(questionIndex).removeExcludeOptions(option);
		}
	}
	
	private void highlightOption(int index){
		// The count of four matches the A to D branches. For index 1 with C excluded, B gets the
		// pressed style, A and D go back to blue, and C is skipped so its excluded look stays.
		for (int i = 0; i < 4; i++){
			if (i == index){
				rootView.findViewById(QuesViewManager.choiceBtns[i]).setBackgroundResource(DrawableRes.btn_press);
				((TextView)rootView.findViewById(QuesViewManager.choiceBtns[i])).setTextColor(Color.WHITE);
			} else {
				// 已排除的选项保持排除样式
				if (!(excludedOptions == null || excludedOptions.size() <= 0 || !excludedOptions.contains(ExamQuesHelper.stringList.get(i)))){
					continue;
				}
				rootView.findViewById(QuesViewManager.choiceBtns[i]).setBackgroundResource(DrawableRes.btn_normal_blue);
				((TextView)rootView.findViewById(QuesViewManager.choiceBtns[i])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		int choiceClicked = v.getId();
		
		if (choiceClicked == IdResources.choiceLayoutA || choiceClicked == IdResources.choiceBtnA) {
			toggleExclude("A");
		} else if (choiceClicked == IdResources.choiceLayoutB || choiceClicked == IdResources.choiceBtnB) {
			toggleExclude("B");
		} else if (choiceClicked == IdResources.choiceLayoutC || choiceClicked == IdResources.choiceBtnC) {
			toggleExclude("C");
		} else if (choiceClicked == IdResources.choiceLayoutD || choiceClicked == IdResources.choiceBtnD) {
			toggleExclude("D");
		}
		// Returning true consumes the long press, so the platform does not also deliver onClick
		// for it.
		return true;
	}
	
}

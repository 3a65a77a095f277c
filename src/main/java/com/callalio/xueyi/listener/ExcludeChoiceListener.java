/*
 * Handles taps and long presses on the A–G option views of a single-answer choice question,
 * keeping the option buttons, the dimmed rows and the stored answer in step. A tap picks, unpicks
 * or switches the answer and submits it through QuesViewManager.submitSingleAnswer; a long press
 * marks an option as excluded or clears that mark. State lives in two places: the local
 * selectedOption and excludedOptions fields, and a letter string kept on the question through
 * setExcludeOptions/removeExcludeOptions, which also receives the picked letter. refreshOptions
 * and selectOption redraw a page from stored state, and highlightSelected finishes a reselection
 * that was offered through ExamQuesAty.showReselectDialog.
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

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.customview.CustomTextView;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.QuesTextHelper;
import com.callalio.xueyi.parse.QuesViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题（可排除选项）点击事件监听器
 */
public class ExcludeChoiceListener implements OnClickListener, OnLongClickListener {
	// 题在totalQuesList中的位置
	private int quesPosition;
	private Context context;
	// 当前页的视图
	private View rootView;
	// 用户选择的某个选项
	private String selectedOption;
	// 已经排除过的选项
	private List<String> excludedOptions;
	// 是否排除选项的标识符，true->选择题为排除题
	private boolean excludeEnabled;

	// 构造
	public ExcludeChoiceListener(Context context, View view, int quesP,
			boolean flag) {
		// excludedOptions holds only the letters excluded on this page, by long press or through
		// preSelect in refreshOptions.
		excludedOptions = new ArrayList<String>();
		// selectedOption starts as a single space, which contains no option letter, so every
		// contains/equals test treats the question as unanswered until a letter is assigned.
		selectedOption = " ";
		// With exclusion enabled, every question in the group that holds quesP and already has a
		// letter answer pushes that answer into the group's stored option string, so earlier
		// answers show up as recorded letters.
		if (flag == true) {
			List<QuesInfo> qList = ExamQuesHelper.quesList.get(ExamQuesHelper.getGroupIndex(quesP)).getQuesInfos();
			for (QuesInfo q : qList) {
				String excludeO = q.getAnswerContent();
				if (QuesTextHelper.isAnswerLetters(excludeO)) {
					ExamQuesHelper.quesList.get(ExamQuesHelper.getGroupIndex(quesP)).setExcludeOptions(
							excludeO);
				}
			}
		}
		this.context = context;
		this.rootView = view;
		this.quesPosition = quesP;
		this.excludeEnabled = flag;
	}

	/**
	 * 更新当前界面信息
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void refreshOptions(String preSelect) {
		//重置选择
		if (ExamQuesHelper.getFlatQues(quesPosition).getAnswerContent() != null
				&& !ExamQuesHelper.getFlatQues(quesPosition).getAnswerContent().equals("")) {
			// A non-empty saved answer becomes the current selection, so excludeOption below
			// leaves that letter's view alone; a missing answer keeps whatever selection the
			// listener already had.
			selectedOption = ExamQuesHelper.getFlatQues(quesPosition).getAnswerContent();
		}
		//重置排除过的选项
		String excludeOption =ExamQuesHelper.findQuesAt(quesPosition).getExcludeOptions();
		excludedOptions.clear();
		// Nothing is redrawn when exclusion is off.
		if (this.excludeEnabled == true) {
			// index walks stringList in step with the slot arrays, so the n-th entry of stringList
			// must belong to the n-th button, text and row slot.
			int index = 0;
			for (String s : ExamQuesHelper.stringList) {

				// 重置先前被排除的选项
				if (excludeOption != null && excludeOption.contains(s)) {
					// Stored letters are dimmed through excludeOption, which skips the selected
					// letter and does not add the letter to excludedOptions.
					excludeOption(s);
				} else {
					// 将传入的选项标记为排除状态
					if (preSelect != null && preSelect.contains(s)) {
						// Letters in preSelect that are not stored get the full excluded look:
						// listed locally, exclude background, setExclude(true) on the text and
						// half alpha on the row.
						excludedOptions.add(s);
						rootView.findViewById(QuesViewManager.btnSlots[index]).setBackgroundResource(DrawableRes.btn_exclude);
						((CustomTextView) rootView
								.findViewById(QuesViewManager.textSlots[index])).setExclude(true);
						rootView.findViewById(QuesViewManager.matchSlots[index]).setAlpha(0.5f);
						((TextView) rootView
								.findViewById(QuesViewManager.btnSlots[index])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
					} else {
						
						// Any other option is drawn as normal, so a letter excluded by an earlier
						// refresh is reset.
						rootView.findViewById(QuesViewManager.matchSlots[index]).setAlpha(1f);
						rootView.findViewById(QuesViewManager.btnSlots[index]).setBackgroundResource(DrawableRes.btn_normal_blue);
						((CustomTextView) rootView
								.findViewById(QuesViewManager.textSlots[index])).setExclude(false);
						((TextView) rootView
								.findViewById(QuesViewManager.btnSlots[index])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
					}
				}
				index++;
			}
		}
	}

	/**
	 * 排除选项
	 * 
	 * @param optionString
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void excludeOption(String optionString) {
		// 不能排除已选做答案的选项
		if (selectedOption.contains(optionString)) {

		} else {
			// Only reached for a letter that is not part of selectedOption; its index in
			// stringList picks the row, button and text slot, so the letter must be present there.
			int pos = ExamQuesHelper.stringList.indexOf(optionString);
			rootView.findViewById(QuesViewManager.matchSlots[pos]).setAlpha(0.5f);
			((TextView) rootView.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
			rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_exclude);
			((CustomTextView) rootView
					.findViewById(QuesViewManager.textSlots[pos])).setExclude(false);
		}
	}

	/**
	 * 选中选项
	 * 
	 * @param optionString
	 */
		public void selectOption(String optionString) {
		 // A null option or one not in stringList is ignored; otherwise only selectedOption and
		 // the button background change, and the text colour stays as it is.
		 if (optionString != null) {
		int pos = ExamQuesHelper.stringList.indexOf(optionString);
		if ( pos != -1) {
		 // 设定此为选中选项
		selectedOption = optionString;
				rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_press);

		} }
	}

	/**
	 * 选项点击事件监听
	 */
	@Override
	public void onClick(View v) {
		// Scrolling of the exam ViewPager is locked on every tap, even when the view matches no
		// option.
		ExamQuesAty.getViewPager().lockScroll();
		
		int id = v.getId();
		 // The row view and the button of each letter share one handler; ids matching neither are
		 // ignored.
		 if ((id == QuesViewManager.matchA)
		 || (id == QuesViewManager.infoBtnA)) {
			 handleOptionClick("A");
		 } else if ((id == QuesViewManager.matchB)
		 || (id == QuesViewManager.infoBtnB)) {
			 handleOptionClick("B");
		 } else if ((id == QuesViewManager.matchC)
		 || (id == QuesViewManager.infoBtnC)) {
			 handleOptionClick("C");
		 } else if ((id == QuesViewManager.matchD)
		 || (id == QuesViewManager.infoBtnD)) {
			 handleOptionClick("D");;
		 } else if ((id == QuesViewManager.matchE)
		 || (id == QuesViewManager.infoBtnE)) {
			 handleOptionClick("E");;
		 } else if ((id == QuesViewManager.matchF)
		 || (id == QuesViewManager.infoBtnF)) {
			 handleOptionClick("F");;
		 } else if ((id == QuesViewManager.matchG)
		 || (id == QuesViewManager.infoBtnG)) {
			 handleOptionClick("G");;
		 }
	}

	/**
	 * 单击选项的处理
	 * 
	 * @param optionToHandle
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void handleOptionClick(String optionToHandle) {
		Logger.logWarn("OOOO", "点击了"+optionToHandle);
		String excludeOption = ExamQuesHelper.findQuesAt(quesPosition).getExcludeOptions();
		// The branch depends first on whether the stored letter string passes isAnswerLetters; if
		// it does not, only un-excluding and a first pick are possible.
		if (QuesTextHelper.isAnswerLetters(excludeOption)) {
			// 取消选择状态
			if (optionToHandle.equals(selectedOption)) {
				// Tapping the current answer again withdraws it: an empty answer is submitted and
				// the letter is dropped from the stored string.
				int pos = ExamQuesHelper.stringList.indexOf(optionToHandle);
				selectedOption = " ";
				QuesViewManager.submitSingleAnswer(context, "", null, quesPosition);
				ExamQuesHelper.findQuesAt(quesPosition).removeExcludeOptions(optionToHandle);
				rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_normal_blue);
				((TextView) rootView
						.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
			//提示是否重新选择此项
			} else if (excludeOption.contains(optionToHandle)) {
				// A stored letter that is not the current answer is not toggled here; the
				// activity's reselect dialog gets this listener, the letter and the current
				// selection.
				ExamQuesAty.showReselectDialog(ExcludeChoiceListener.this,
						quesPosition, optionToHandle , selectedOption);
			}else if(excludedOptions.contains(optionToHandle)){
				// A locally excluded letter goes back to normal on tap, both in the local list and
				// in the stored string.
				int pos = ExamQuesHelper.stringList.indexOf(optionToHandle);
				// 从排除过的里面去除这项
				excludedOptions.remove(optionToHandle);
				ExamQuesHelper.findQuesAt(quesPosition).removeExcludeOptions(optionToHandle);
				rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_normal_blue);
				((TextView) rootView
						.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
				// 排除效果取消
				rootView.findViewById(QuesViewManager.matchSlots[pos]).setAlpha(1f);
			} else if (!selectedOption.equals(optionToHandle) && !excludedOptions.contains(optionToHandle)
					&& !excludeOption.contains(optionToHandle) && !QuesTextHelper.isAnswerLetters(selectedOption)) {
				// 之前没有选中项，直接选中此项
				int pos = ExamQuesHelper.stringList.indexOf(optionToHandle);
				// Reached when no letter is selected yet (selectedOption is still the single
				// space); the tap submits the answer, stores the letter and draws it pressed with
				// white text.
				QuesViewManager.submitSingleAnswer(context, optionToHandle, null, quesPosition);
				ExamQuesHelper.findQuesAt(quesPosition).setExcludeOptions(optionToHandle);
				selectedOption = optionToHandle;
				rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_press);
				((TextView) rootView
						.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(Color.WHITE);
				((CustomTextView) rootView
						.findViewById(QuesViewManager.textSlots[pos])).setExclude(false);
			}else if(QuesTextHelper.isAnswerLetters(selectedOption)){
				// Example: B selected and stored, tap C: C is not the answer, not stored and not
				// excluded, and B is a letter, so this branch submits C, resets B's button,
				// removes B from the stored string and stores C.
				int pos = ExamQuesHelper.stringList.indexOf(optionToHandle);
				QuesViewManager.submitSingleAnswer(context, optionToHandle,null , quesPosition);
				//将之前选择的项复位
				rootView.findViewById(QuesViewManager.btnSlots[ExamQuesHelper.stringList.indexOf(selectedOption)]).setBackgroundResource(DrawableRes.btn_normal_blue);
				((TextView) rootView
						.findViewById(QuesViewManager.btnSlots[ExamQuesHelper.stringList.indexOf(selectedOption)])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
				//在提交前将上次选择的排除选项去除
				ExamQuesHelper.findQuesAt(quesPosition).removeExcludeOptions(selectedOption);
				//将此项设置为选中的
				selectedOption =optionToHandle ;
				// selectedOption already holds the new letter here; the old letter was reset and
				// removed while the field still held it, so that order must stay.
				ExamQuesHelper.findQuesAt(quesPosition).setExcludeOptions(optionToHandle);
				
				rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_press);
				((TextView) rootView
						.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(Color.WHITE);
				((CustomTextView) rootView
						.findViewById(QuesViewManager.textSlots[pos])).setExclude(false);

			}

			// 还没有记录的选项
		} else {

			// With nothing stored, a tap on the selected letter matches neither branch below and
			// does nothing.
			Logger.logWarn("OOOO", "点击了"+optionToHandle+"进入第二个判断");
			// 取消排除状态
			if (excludedOptions.contains(optionToHandle)) {
				int pos = ExamQuesHelper.stringList.indexOf(optionToHandle);
				excludedOptions.remove(optionToHandle);
				ExamQuesHelper.findQuesAt(quesPosition).removeExcludeOptions(optionToHandle);
				rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_normal_blue);
				((TextView) rootView
						.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
				// 排除效果取消
				rootView.findViewById(QuesViewManager.matchSlots[pos]).setAlpha(1f);
			} else if (!selectedOption.equals(optionToHandle) && !excludedOptions.contains(optionToHandle)) {
				//此项未被排除且未被选
				int pos = ExamQuesHelper.stringList.indexOf(optionToHandle);
				// First pick when nothing is stored: the letter is stored, made the selection,
				// drawn pressed and then submitted.
				ExamQuesHelper.findQuesAt(quesPosition).setExcludeOptions(optionToHandle);
				selectedOption =optionToHandle ;
				rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_press);
				((TextView) rootView
						.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(Color.WHITE);
				((CustomTextView) rootView
						.findViewById(QuesViewManager.textSlots[pos])).setExclude(false);
				QuesViewManager.submitSingleAnswer(context, optionToHandle, null, quesPosition);
			}
				
		}
	}

	/**
	 * 重新选了某项之后
	 * 
	 * @param theOne
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void highlightSelected(String theOne){	
		// The slot whose stringList index equals theOne is pressed, undimmed, stored, submitted
		// and made the selection; the others go back to normal unless locally excluded. btnSlots
		// drives the loop, so stringList needs at least as many entries.
		for (int i = 0; i < QuesViewManager.btnSlots.length; i++) {
			// 确认选中的项
			if (i == ExamQuesHelper.stringList.indexOf(theOne)) {			
				rootView.findViewById(QuesViewManager.btnSlots[i]).setBackgroundResource(DrawableRes.btn_press);
				rootView.findViewById(QuesViewManager.matchSlots[ExamQuesHelper.stringList.indexOf(theOne)]).setAlpha(1f);
				((CustomTextView) rootView
						.findViewById(QuesViewManager.textSlots[i])).setExclude(false);
				ExamQuesHelper.findQuesAt(quesPosition).setExcludeOptions(theOne);
				QuesViewManager.submitSingleAnswer(context, theOne, null, quesPosition);
				((TextView) rootView
						.findViewById(QuesViewManager.btnSlots[i])).setTextColor(Color.WHITE);
				selectedOption = theOne;
				// 其他
			} else {
				// Locally excluded options keep their excluded look; any other slot gets the
				// normal button and text colour, while its row alpha is left as it is.
				if (excludedOptions.contains(ExamQuesHelper.stringList.get(i))) {

				} else {
					((TextView) rootView
							.findViewById(QuesViewManager.btnSlots[i])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
					rootView.findViewById(QuesViewManager.btnSlots[i]).setBackgroundResource(DrawableRes.btn_normal_blue);
				}
			}
		}
	}

	/**
	 * Returning true consumes every long press, including ones on views that match no option, so
	 * Android does not also deliver a click for it.
	 */
	@Override
	public boolean onLongClick(View v) {
		if ((v.getId() == QuesViewManager.matchA)
				|| (v.getId() == QuesViewManager.infoBtnA)) {
			handleOptionLongClick("A");
		} else if ((v.getId() == QuesViewManager.matchB)
				|| (v.getId() == QuesViewManager.infoBtnB)) {
			handleOptionLongClick("B");
		} else if ((v.getId() == QuesViewManager.matchC)
				|| (v.getId() == QuesViewManager.infoBtnC)) {
			handleOptionLongClick("C");
		} else if ((v.getId() == QuesViewManager.matchD)
				|| (v.getId() == QuesViewManager.infoBtnD)) {
			handleOptionLongClick("D");
		} else if ((v.getId() == QuesViewManager.matchE)
				|| (v.getId() == QuesViewManager.infoBtnE)) {
			handleOptionLongClick("E");
		} else if ((v.getId() == QuesViewManager.matchF)
				|| (v.getId() == QuesViewManager.infoBtnF)) {
			handleOptionLongClick("F");
		} else if ((v.getId() == QuesViewManager.matchG)
				|| (v.getId() == QuesViewManager.infoBtnG)) {
			handleOptionLongClick("G");
		}
		return true;
	}

	/**
	 * 长时间点击事件
	 * 
	 * @param optionToHandle
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void handleOptionLongClick(String optionToHandle) {
		// pos is taken once and reused by every branch, so the letter must be in stringList.
		int pos = ExamQuesHelper.stringList.indexOf(optionToHandle);
		String excludeOption = ExamQuesHelper.findQuesAt(quesPosition).getExcludeOptions();
		// 如果是已经选过了的,取消所有选择状态回到答题初态
		if (excludeOption != null && optionToHandle.equals(selectedOption)
				&& excludeOption.contains(optionToHandle)) {
			// Long-pressing the answer that is both selected and stored clears it entirely and
			// gives the row back its unanswered look.
			ExamQuesHelper.findQuesAt(quesPosition).removeExcludeOptions(selectedOption);
			selectedOption=" ";
			QuesViewManager.submitSingleAnswer(context, "", null, quesPosition);
			// 恢复点击之前的状态
			rootView.findViewById(QuesViewManager.matchSlots[pos]).setAlpha(1f);
            ((TextView) rootView.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
            rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_normal_blue);
			((CustomTextView) rootView.findViewById(QuesViewManager.textSlots[pos])).setExclude(false);
			// 如果是已经排除过的
		} else if (excludedOptions.contains(optionToHandle)) {
			// 取消排除
			ExamQuesHelper.getFlatQues(quesPosition).removeExcludeOptions(optionToHandle);
			// The local-list test comes before the stored-string test, so a long-press-excluded
			// letter toggles back to normal instead of opening the reselect dialog.
			excludedOptions.remove(optionToHandle);
			((TextView) rootView
					.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
			rootView.findViewById(QuesViewManager.matchSlots[pos]).setAlpha(1f);
			rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_normal_blue);
			((CustomTextView) rootView
					.findViewById(QuesViewManager.textSlots[pos])).setExclude(false);
			// 如果之前被选择过的，提示框
		} else if (excludeOption != null && excludeOption.contains(optionToHandle)) {
			// A stored letter that is neither the selection nor locally excluded opens the same
			// reselect dialog as a tap does.
			ExamQuesAty.showReselectDialog(ExcludeChoiceListener.this,
					quesPosition, optionToHandle , selectedOption);
		}else {
			//不包含在选择的项里 并且不包含已经被排除的项
			//将此项设置为排除状态
			ExamQuesHelper.getFlatQues(quesPosition).setExcludeOptions(optionToHandle);
			// Any other letter becomes excluded in both the stored string and the local list, with
			// the exclude background, half alpha and setExclude(true).
			excludedOptions.add(optionToHandle);
			((TextView) rootView
					.findViewById(QuesViewManager.btnSlots[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
			rootView.findViewById(QuesViewManager.btnSlots[pos]).setBackgroundResource(DrawableRes.btn_exclude);
			rootView.findViewById(QuesViewManager.matchSlots[pos]).setAlpha(0.5f);
			((CustomTextView) rootView
					.findViewById(QuesViewManager.textSlots[pos])).setExclude(true);
		}
		
	}
}

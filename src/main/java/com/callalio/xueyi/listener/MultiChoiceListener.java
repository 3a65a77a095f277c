/*
 * Handles taps and long presses on the A–G choices of a multiple-answer question. chosenText holds
 * the picked letters as one string in tap order, and chosenOptions holds the letters marked
 * excluded, which are also kept on the question through setExcludeOptions/removeExcludeOptions.
 * Taps change only chosenText and the views; the answer is submitted when saveChoices is called,
 * while a long press that unpicks a letter submits at once. restoreChoices redraws a page from a
 * saved answer and a saved excluded-letter string.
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
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.QuesTextHelper;
import com.callalio.xueyi.parse.QuesViewManager;

import java.util.ArrayList;

/**
 * 多选题点击事件监听器
 */
public class MultiChoiceListener implements OnClickListener, OnLongClickListener {

    private Context context;
    private int quesPosition;
    private View rootView;
    private boolean enabled;
    /**
     * Letters excluded by long press or restored from excludeOptions, not the picked letters.
     */
    private ArrayList<String> chosenOptions = new ArrayList<String>();
    private String chosenText;

    /**
     * quesPositon identifies the question for submissions and for its stored excluded-letter
     * string.
     */
    public MultiChoiceListener(Context context, boolean enabled, View rootView, int quesPositon) {
        // Starts empty so contains() finds no letter until one is picked.
        chosenText = "";
        this.context = context;
        this.enabled = enabled;
        this.rootView = rootView;
        this.quesPosition = quesPositon;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void restoreChoices(String previously, String excludeOptions) {
        // Saved answer letters become chosenText and are drawn selected; e.g. "AC" paints the
        // buttons at stringList.indexOf("A") and indexOf("C"). split("") yields single characters,
        // and any empty element is skipped.
        if (QuesTextHelper.isAnswerLetters(previously)) {
            chosenText = previously;
            String[] previouslyStr = previously.split("");
            for (String str : previouslyStr) {
                if (!str.equals("")) {
                    int pos = ExamQuesHelper.stringList.indexOf(str);
                    rootView.findViewById(QuesViewManager.choiceBtns[pos]).setBackgroundResource(DrawableRes.btn_multi_selected);
                    ((TextView) rootView.findViewById(QuesViewManager.choiceBtns[pos])).setTextColor(Color.WHITE);
                }
            }
        }
        // Excluded letters are applied after the answer, so a letter in both strings gets the
        // unselected background and half alpha while still counted in chosenText.
        if (QuesTextHelper.isAnswerLetters(excludeOptions)) {
            String[] excludeStr = excludeOptions.split("");

            for (String str : excludeStr) {
                if (!str.equals("")) {
                    chosenOptions.add(str);

                    int position = ExamQuesHelper.stringList.indexOf(str);
                    rootView.findViewById(QuesViewManager.choiceBtns[position]).setBackgroundResource(DrawableRes.btn_multi_unslected);
                    rootView.findViewById(QuesViewManager.choiceLayouts[position]).setAlpha(0.5f);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Button and row of each letter share one handler; unmatched ids do nothing.
        if (id == IdResources.choiceBtnA || id == IdResources.choiceLayoutA) {
            toggleOption("A");
        } else if (id == IdResources.choiceBtnB || id == IdResources.choiceLayoutB) {
            toggleOption("B");
        } else if (id == IdResources.choiceBtnC || id == IdResources.choiceLayoutC) {
            toggleOption("C");
        } else if (id == IdResources.choiceBtnD || id == IdResources.choiceLayoutD) {
            toggleOption("D");
        } else if (id == IdResources.choiceBtnE || id == IdResources.choiceLayoutE) {
            toggleOption("E");
        } else if (id == IdResources.choiceBtnF || id == IdResources.choiceLayoutF) {
            toggleOption("F");
        } else if (id == IdResources.choiceBtnG || id == IdResources.choiceLayoutG) {
            toggleOption("G");
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void toggleOption(String optionToToggle) {
        // Each letter appears at most once in chosenText because it is appended only when absent,
        // which lets replace() remove it cleanly.
        int pos = ExamQuesHelper.stringList.indexOf(optionToToggle);
        // An unpicked letter is picked even when excluded: it is undimmed but stays in
        // chosenOptions, so the next tap takes the branch below and clears both.
        if (!chosenText.contains(optionToToggle)) {
            chosenText = chosenText + optionToToggle;

            ((TextView) rootView.findViewById(QuesViewManager.choiceBtns[pos])).setTextColor(Color.WHITE);
            rootView.findViewById(QuesViewManager.choiceBtns[pos]).setBackgroundResource(DrawableRes.btn_multi_selected);
            rootView.findViewById(QuesViewManager.choiceLayouts[pos]).setAlpha(1f);
        } else if (chosenOptions.contains(optionToToggle)) {

            ExamQuesHelper.getFlatQues(quesPosition).removeExcludeOptions(optionToToggle);
            chosenOptions.remove(optionToToggle);
            chosenText = chosenText.replace(optionToToggle, "");

            rootView.findViewById(QuesViewManager.choiceLayouts[pos]).setAlpha(1f);
            ((TextView) rootView.findViewById(QuesViewManager.choiceBtns[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
            rootView.findViewById(QuesViewManager.choiceBtns[pos]).setBackgroundResource(DrawableRes.btn_multi_normal);
            rootView.findViewById(QuesViewManager.choiceLayouts[pos]).setAlpha(1f);
        } else if (chosenText.contains(optionToToggle)) {
            chosenText = chosenText.replace(optionToToggle, "");

            rootView.findViewById(QuesViewManager.choiceLayouts[pos]).setAlpha(1f);
            rootView.findViewById(QuesViewManager.choiceBtns[pos]).setBackgroundResource(DrawableRes.btn_multi_normal);
            ((TextView) rootView.findViewById(QuesViewManager.choiceBtns[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
        }
    }

    // To save it, submit a multiChoiceAnswer according to the position

    public void saveChoices() {
        // Submits chosenText as it stands, in tap order; tapping C then A submits "CA".
        QuesViewManager.submitMultiAnswer(context, chosenText, quesPosition);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void toggleExclude(String toExclude) {
        int pos = ExamQuesHelper.stringList.indexOf(toExclude);
        // 取消选择状态
        if (chosenText.contains(toExclude)) {

            // A long press on a picked letter unpicks it and submits the shortened answer at once,
            // unlike a tap.
            chosenText = chosenText.replace(toExclude, "");

            rootView.findViewById(QuesViewManager.choiceBtns[pos]).setBackgroundResource(DrawableRes.btn_multi_normal);
            QuesViewManager.submitMultiAnswer(context, chosenText, quesPosition);
            ((TextView) rootView.findViewById(QuesViewManager.choiceBtns[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));

        } else if (chosenOptions.contains(toExclude)) {

            // An excluded letter is un-excluded both in the list and in the stored string.
            ExamQuesHelper.getFlatQues(quesPosition).removeExcludeOptions(toExclude);
            chosenOptions.remove(toExclude);
            ((TextView) rootView.findViewById(QuesViewManager.choiceBtns[pos])).setTextColor(context.getResources().getColor(ColorResources.lightBlue));
            rootView.findViewById(QuesViewManager.choiceBtns[pos]).setBackgroundResource(DrawableRes.btn_multi_normal);
            rootView.findViewById(QuesViewManager.choiceLayouts[pos]).setAlpha(1f);

        } else {

            // Otherwise the letter is excluded and dimmed; it cannot be a picked one, since picked
            // letters took the first branch.
            chosenOptions.add(toExclude);
            ExamQuesHelper.getFlatQues(quesPosition).setExcludeOptions(toExclude);
            rootView.findViewById(QuesViewManager.choiceBtns[pos]).setBackgroundResource(DrawableRes.btn_multi_unslected);
            rootView.findViewById(QuesViewManager.choiceLayouts[pos]).setAlpha(0.5f);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == IdResources.choiceBtnA || id == IdResources.choiceLayoutA) {
            toggleExclude("A");
        } else if (id == IdResources.choiceBtnB || id == IdResources.choiceLayoutB) {
            toggleExclude("B");
        } else if (id == IdResources.choiceBtnC || id == IdResources.choiceLayoutC) {
            toggleExclude("C");
        } else if (id == IdResources.choiceBtnD || id == IdResources.choiceLayoutD) {
            toggleExclude("D");
        } else if (id == IdResources.choiceBtnE || id == IdResources.choiceLayoutE) {
            toggleExclude("E");
        } else if (id == IdResources.choiceBtnF || id == IdResources.choiceLayoutF) {
            toggleExclude("F");
        } else if (id == IdResources.choiceBtnG || id == IdResources.choiceLayoutG) {
            toggleExclude("G");
        }
        // true consumes every long press, so no click follows it.
        return true;
    }
}

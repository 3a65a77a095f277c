/*
 * Handles taps on the yes/no views of a true/false question: each tap restyles the two image
 * buttons and submits 对 or 错 through QuesViewManager.submitSingleAnswer together with the pager.
 */
package com.callalio.xueyi.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.parse.QuesViewManager;

public class JudgeClickListener implements OnClickListener {

    private Context context;
    private View rootView;
    private ViewPager pager;
    private int quesPosition;

    public JudgeClickListener(Context context, View rootView, ViewPager pager, int quesPosition) {
        this.context = context;
        this.rootView = rootView;
        this.pager = pager;
        this.quesPosition = quesPosition;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The layout and the image button of each side count as the same target; other ids are
        // ignored.
        if (id == QuesViewManager.judgeLayoutYes || id == QuesViewManager.judgeYesImageBtn) {
            applyJudgeStyle(QuesViewManager.optionBtnPressedYes, QuesViewManager.optionBtnNormalNo);
            QuesViewManager.submitSingleAnswer(context, "对", pager, quesPosition);

        } else if (id == QuesViewManager.judgeLayoutNo || id == QuesViewManager.judgeNoImageBtn) {
            applyJudgeStyle(QuesViewManager.optionBtnNormalYes, QuesViewManager.optionBtnPressedNo);
            QuesViewManager.submitSingleAnswer(context, "错", pager, quesPosition);
        }
    }

    /**
     * yesOrNoBg goes to the yes button and theRestBg to the no button, so callers pass the pressed
     * drawable for the side that was tapped.
     */
    private void applyJudgeStyle(int yesOrNoBg, int theRestBg) {
        rootView.findViewById(QuesViewManager.judgeYesImageBtn).setBackgroundResource(yesOrNoBg);
        rootView.findViewById(QuesViewManager.judgeNoImageBtn).setBackgroundResource(theRestBg);

        // When getAnswerSheetMode returns 1, all four yes/no views stop taking clicks after the
        // first answer, so it cannot be changed on this page.
        if (ExamQuesAty.getAnswerSheetMode(context) == 1) {
            rootView.findViewById(QuesViewManager.judgeYesImageBtn).setClickable(false);
            rootView.findViewById(QuesViewManager.judgeNoImageBtn).setClickable(false);
            rootView.findViewById(QuesViewManager.judgeLayoutYes).setClickable(false);
            rootView.findViewById(QuesViewManager.judgeLayoutNo).setClickable(false);
        }
    }
}

/*
 * Updates the exam screen's top bar and timer each time the ViewPager settles on a page. Page
 * indexes map into ExamQuesHelper's question lists. An index at or past the list size is the extra
 * page after the last question, which carries the "选题卡" title. The listener reads static state on
 * ExamQuesAty (where, viewPager). It writes the activity fields currentPosition and unusedCount,
 * and a later visit to that extra page reads unusedCount to decide whether to call stopTimer.
 */
package com.callalio.xueyi.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.global.ExamQuesHelper;

class ExamQuesPageChangeListener implements ViewPager.OnPageChangeListener {
    final ExamQuesAty activity;

    ExamQuesPageChangeListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    // 当前页面滑动结束时调用
    public void onPageSelected(int position) {
        // When where is 154, pages follow filteredQuesList and the timer is left alone. The title
        // text is set on every selection but made visible only on the page one past the last
        // filtered question.
        if (ExamQuesAty.where == 154) {
            activity.titleText.setText("选题卡");
            // For example, with 5 filtered questions, pages 0 to 4 show the answer-sheet, ask and
            // collect buttons; position 5 hides them and shows the title.
            if (position == ExamQuesHelper.filteredQuesList.size()) {
                activity.addGoodbookLayout.setVisibility(View.INVISIBLE);
                activity.answerSheetLayout.setVisibility(View.INVISIBLE);
                activity.askLayout.setVisibility(View.INVISIBLE);
                activity.titleText.setVisibility(View.VISIBLE);
            } else {
                activity.answerSheetLayout.setVisibility(View.VISIBLE);
                activity.askLayout.setVisibility(View.VISIBLE);
                activity.addGoodbookLayout.setVisibility(View.VISIBLE);
                activity.titleText.setVisibility(View.INVISIBLE);
            }
        } else {
            // This branch tests viewPager.getCurrentItem(), not position, against the full
            // quesList.
            if (ExamQuesAty.viewPager.getCurrentItem() < ExamQuesHelper.quesList.size()) {
                // isVideoType(where) decides between startTimer and resetTimerText.
                if (!ExamQuesAty.isVideoType(ExamQuesAty.where)) {
                    activity.startTimer();
                } else {
                    activity.resetTimerText();
                }
                activity.prefs.edit().putInt("answerSheet", -1).commit();// 每次切换一题后，重置提交答案显示方式
                activity.answerSheetLayout.setVisibility(View.VISIBLE);
                activity.askLayout.setVisibility(View.VISIBLE);
                activity.titleText.setVisibility(View.INVISIBLE);
                // Only in answer sheet mode 2 is the collect layout shown again here; in other
                // modes its visibility stays as the previous page left it.
                if (ExamQuesAty.getAnswerSheetMode(activity) == 2) {
                    activity.answerSheetLayout.setVisibility(View.VISIBLE);
                    activity.askLayout.setVisibility(View.VISIBLE);
                    activity.addGoodbookLayout.setVisibility(View.VISIBLE);
                }

                // Stored only while the current item is below quesList.size(), for example 3 out
                // of 10. That is why the check on the final page passes once any question page has
                // been selected.
                activity.unusedCount = position;
            } else {
                activity.currentPosition = position;
                // Past the last question: with 10 questions, position 10 is the "选题卡" page.
                if (position >= ExamQuesHelper.quesList.size()) {
                    activity.notifyListeners();
                    activity.addGoodbookButton.setBackgroundResource(DrawableRes.btn_collection_unpress);
                    activity.titleText.setText("选题卡");
                    if (activity.unusedCount < ExamQuesHelper.quesList.size()) {
                        activity.stopTimer();
                    }
                    activity.addGoodbookButton.setBackgroundResource(DrawableRes.btn_collection_unpress);
                    // Only in answer sheet mode 2 are the buttons hidden and the title shown;
                    // other modes keep the visibility set by the previous page.
                    if (ExamQuesAty.getAnswerSheetMode(activity) == 2) {
                        activity.addGoodbookLayout.setVisibility(View.INVISIBLE);
                        activity.answerSheetLayout.setVisibility(View.INVISIBLE);
                        activity.askLayout.setVisibility(View.INVISIBLE);
                        activity.titleText.setVisibility(View.VISIBLE);
                    }
                    // The top answer-sheet button gets its normal drawable on this page.
                    activity.findViewById(IdResources.exe_base_activity_top_answer_sheet_btn).setBackgroundResource(DrawableRes.btn_base_top_answer_sheet_normal);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}

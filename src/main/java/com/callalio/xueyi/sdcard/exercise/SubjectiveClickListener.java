/*
 * Handles a yes/no choice on a subjective question page. A tap on the yes layout or its image
 * button marks yes pressed and no normal, then submits "Y" through
 * QuestionOptionViews.submitAnswer. The no controls do the reverse and submit "N". Both image
 * buttons are found under rootView on every tap.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;

public class SubjectiveClickListener implements View.OnClickListener {
    private Context context;
    private View rootView;
    private ViewPager viewPager;

    /**
     * The 0 default is always replaced by the constructor value; quesNum, position and where go
     * unchanged to submitAnswer.
     */
    private int quesNum = 0;
    private int position;
    private int where;

    public SubjectiveClickListener(Context context, View rootView, ViewPager viewPager, int quesNum, int position, int where) {
        this.context = context;
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.quesNum = quesNum;
        this.position = position;
        this.where = where;
    }

    @Override
    public void onClick(View v) {
        // Two ids per answer make the layout and its image button behave the same; ids not listed
        // change nothing and submit nothing.
        switch (v.getId()) {


        case R.id.subjective_layout_yes:

            setSubjectiveBackgrounds(R.drawable.subjective_option_btn_pressed_yes, R.drawable.subjective_option_btn_normal_no);

            QuestionOptionViews.submitAnswer(context, "Y", viewPager, quesNum, position, where);
            break;

        case R.id.subjective_yes_image_btn:

            setSubjectiveBackgrounds(R.drawable.subjective_option_btn_pressed_yes, R.drawable.subjective_option_btn_normal_no);

            QuestionOptionViews.submitAnswer(context, "Y", viewPager, quesNum, position, where);
            break;

        case R.id.subjective_layout_no:

            setSubjectiveBackgrounds(R.drawable.subjective_option_btn_normal_yes, R.drawable.subjective_option_btn_pressed_no);

            QuestionOptionViews.submitAnswer(context, "N", viewPager, quesNum, position, where);
            break;

        case R.id.subjective_no_image_btn:
            setSubjectiveBackgrounds(R.drawable.subjective_option_btn_normal_yes, R.drawable.subjective_option_btn_pressed_no);
            QuestionOptionViews.submitAnswer(context, "N", viewPager, quesNum, position, where);
            break;

        default:
            break;

        }

    }

    /**
     * First argument is the yes drawable, second the no drawable. Every caller passes one pressed
     * and one normal, so only the chosen answer looks selected.
     */
    private void setSubjectiveBackgrounds(int yes, int no) {
        View imgBtnYes = rootView.findViewById(R.id.subjective_yes_image_btn);
        View imgBtnNo = rootView.findViewById(R.id.subjective_no_image_btn);

        imgBtnYes.setBackgroundResource(yes);
        imgBtnNo.setBackgroundResource(no);
    }

}

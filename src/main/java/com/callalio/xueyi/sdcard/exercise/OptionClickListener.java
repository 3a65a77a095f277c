/*
 * Handles taps on the A to D options of one single-choice question page. Each letter has a layout
 * and an image button, and a tap on either gives the same result. The chosen letter's image button
 * gets its pressed drawable and the other three get their normal ones, and only then is the letter
 * passed to QuestionOptionViews.submitAnswer. The submit call also carries this listener's fixed
 * pager, question count, position and where value.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;

public class OptionClickListener implements View.OnClickListener {

    private Context context;
    /**
     * Searched for the four option image buttons on every click, so it must contain all four ids;
     * the lookups are used without a null check.
     */
    private View rootView;
    private ViewPager viewPager;

    /**
     * quesNum, position and where are fixed at construction and go unchanged to every submitAnswer
     * call, so one listener instance belongs to one question page.
     */
    private int quesNum;
    private int position;
    private int where;

    public OptionClickListener(Context context, ViewPager viewPager, View rootView, int quesNum, int position, int where) {
        this.context = context;
        this.viewPager = viewPager;
        this.rootView = rootView;
        this.quesNum = quesNum;
        this.position = position;
        this.where = where;
    }

    @Override
    public void onClick(View v) {

        // Each letter has two cases with identical bodies. For example, tapping
        // ques_option_single_layoutB sets B to pressed and A, C and D to normal, then submits "B".
        switch (v.getId()) {
        case R.id.ques_option_single_layoutA:

            setOptionBackgrounds(R.drawable.option_btn_single_pressed_a, R.drawable.option_btn_single_normal_b, R.drawable.option_btn_single_normal_c,
                    R.drawable.option_btn_single_normal_d);

            QuestionOptionViews.submitAnswer(context, "A", viewPager, quesNum, position, where);
            break;

        case R.id.ques_option_single_imgbtn_A:

            setOptionBackgrounds(R.drawable.option_btn_single_pressed_a, R.drawable.option_btn_single_normal_b, R.drawable.option_btn_single_normal_c,
                    R.drawable.option_btn_single_normal_d);

            QuestionOptionViews.submitAnswer(context, "A", viewPager, quesNum, position, where);
            break;

        case R.id.ques_option_single_layoutB:

            setOptionBackgrounds(R.drawable.option_btn_single_normal_a, R.drawable.option_btn_single_pressed_b, R.drawable.option_btn_single_normal_c,
                    R.drawable.option_btn_single_normal_d);

            QuestionOptionViews.submitAnswer(context, "B", viewPager, quesNum, position, where);
            break;

        case R.id.ques_option_single_imgbtn_B:

            setOptionBackgrounds(R.drawable.option_btn_single_normal_a, R.drawable.option_btn_single_pressed_b, R.drawable.option_btn_single_normal_c,
                    R.drawable.option_btn_single_normal_d);

            QuestionOptionViews.submitAnswer(context, "B", viewPager, quesNum, position, where);
            break;

        case R.id.ques_option_single_layoutC:

            setOptionBackgrounds(R.drawable.option_btn_single_normal_a, R.drawable.option_btn_single_normal_b, R.drawable.option_btn_single_pressed_c,
                    R.drawable.option_btn_single_normal_d);

            QuestionOptionViews.submitAnswer(context, "C", viewPager, quesNum, position, where);
            break;

        case R.id.ques_option_single_imgbtn_C:

            setOptionBackgrounds(R.drawable.option_btn_single_normal_a, R.drawable.option_btn_single_normal_b, R.drawable.option_btn_single_pressed_c,
                    R.drawable.option_btn_single_normal_d);

            QuestionOptionViews.submitAnswer(context, "C", viewPager, quesNum, position, where);
            break;

        case R.id.ques_option_single_layoutD:

            setOptionBackgrounds(R.drawable.option_btn_single_normal_a, R.drawable.option_btn_single_normal_b, R.drawable.option_btn_single_normal_c,
                    R.drawable.option_btn_single_pressed_d);

            QuestionOptionViews.submitAnswer(context, "D", viewPager, quesNum, position, where);
            break;

        case R.id.ques_option_single_imgbtn_D:

            setOptionBackgrounds(R.drawable.option_btn_single_normal_a, R.drawable.option_btn_single_normal_b, R.drawable.option_btn_single_normal_c,
                    R.drawable.option_btn_single_pressed_d);

            QuestionOptionViews.submitAnswer(context, "D", viewPager, quesNum, position, where);
            break;

        // Any other view id changes no background and submits nothing.
        default:
            break;

        }
    }

    /**
     * Takes one drawable id per option in A, B, C, D order. Every caller passes the pressed
     * drawable for the chosen letter and normal drawables for the rest, so only one option looks
     * selected afterwards.
     */
    private void setOptionBackgrounds(int a, int b, int c, int d) {

        // Buttons are looked up again on each call rather than cached, so whatever rootView holds
        // at click time is used.
        View imgBtnA = rootView.findViewById(R.id.ques_option_single_imgbtn_A);
        View imgBtnB = rootView.findViewById(R.id.ques_option_single_imgbtn_B);
        View imgBtnC = rootView.findViewById(R.id.ques_option_single_imgbtn_C);
        View imgBtnD = rootView.findViewById(R.id.ques_option_single_imgbtn_D);

        imgBtnA.setBackgroundResource(a);
        imgBtnB.setBackgroundResource(b);
        imgBtnC.setBackgroundResource(c);
        imgBtnD.setBackgroundResource(d);

    }

}

/*
 * Closes the province and grade screen when clicked, without setting a result; a grade already
 * stored by a button tap stays stored.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ChoiceProvinceAndGradeFinishListener implements View.OnClickListener{
        final ChoiceProvinceAndGrade choiceProvinceAndGradeActivity;
        ChoiceProvinceAndGradeFinishListener(ChoiceProvinceAndGrade act){
            this.choiceProvinceAndGradeActivity = act;
        }
        @Override
        public void onClick(View v) {
            choiceProvinceAndGradeActivity.finish();
        }
    }

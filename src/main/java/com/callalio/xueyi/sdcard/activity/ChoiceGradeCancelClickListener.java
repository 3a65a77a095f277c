/*
 * Closes the grade choice activity when clicked, leaving the stored grade unchanged.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ChoiceGradeCancelClickListener implements View.OnClickListener {
        final ChoiceGradeAty choiceGradeActivity;
        ChoiceGradeCancelClickListener(ChoiceGradeAty act){
            this.choiceGradeActivity = act;
        }
        @Override
        public void onClick(View v) {
            choiceGradeActivity.finish();
        }
    }

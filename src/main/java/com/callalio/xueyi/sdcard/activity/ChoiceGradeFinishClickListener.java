/*
 * Closes the grade choice activity when clicked; it does the same as the cancel listener.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ChoiceGradeFinishClickListener implements View.OnClickListener{
        final ChoiceGradeAty choiceGradeActivity;
        ChoiceGradeFinishClickListener(ChoiceGradeAty act){
            this.choiceGradeActivity = act;
        }
        @Override
        public void onClick(View v) {
            choiceGradeActivity.finish();
        }
    }

/*
 * Closes the province choice activity when clicked; it does the same as the cancel listener.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ChoiceProvinceFinishListener implements View.OnClickListener{
        final ChoiceProvinceAty choiceProvinceActivity;
        ChoiceProvinceFinishListener(ChoiceProvinceAty act){
            this.choiceProvinceActivity = act;
        }
        @Override
        public void onClick(View v) {
            choiceProvinceActivity.finish();
        }
    }

/*
 * Closes the province choice activity when clicked, without changing any stored setting.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ChoiceProvinceCancelListener implements View.OnClickListener{
        final ChoiceProvinceAty choiceProvinceActivity;
        ChoiceProvinceCancelListener(ChoiceProvinceAty act){
            this.choiceProvinceActivity = act;
        }
        @Override
        public void onClick(View v) {
            choiceProvinceActivity.finish();
        }
    }

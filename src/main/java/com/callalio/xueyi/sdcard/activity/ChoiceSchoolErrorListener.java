/*
 * Passes each reported error, with the activity, to ErrorMessageHelper.getErrorMessage; the
 * returned value is not used here.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;

class ChoiceSchoolErrorListener implements com.a.a.x {
        final ChoiceSchoolAty choiceSchoolActivity;
        ChoiceSchoolErrorListener(ChoiceSchoolAty act){
            this.choiceSchoolActivity = act;
        }
        @Override
        public void a(com.a.a.ad error) {
            ErrorMessageHelper.getErrorMessage(error , choiceSchoolActivity);
        }
    }

/*
 * Callback a accepts a JSONObject response and takes no action on it.
 */
package com.callalio.xueyi.sdcard.activity;

import org.json.JSONObject;

class ChoiceSchoolJsonListener implements com.a.a.y<JSONObject> {
        final ChoiceSchoolAty choiceSchoolActivity;
        ChoiceSchoolJsonListener(ChoiceSchoolAty act){
            this.choiceSchoolActivity = act;
        }
        @Override
        public void a(JSONObject response) {
        }
    }

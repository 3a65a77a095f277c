/*
 * On a click, runs the activity's buildLetterIndex and then uploads the nearby-school control
 * event with the current user id and name.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ChoiceSchoolNearbyListener implements View.OnClickListener{
        final ChoiceSchoolAty choiceSchoolActivity;
        ChoiceSchoolNearbyListener(ChoiceSchoolAty act){
            this.choiceSchoolActivity = act;
        }
        @Override
        public void onClick(View v) {
            // The event is uploaded only after buildLetterIndex returns, so an exception there
            // skips it.
            choiceSchoolActivity.buildLetterIndex();

            // 点击后事件点
            SyncManager.uploadControlEvent(choiceSchoolActivity, SettingsStore.getUserId(choiceSchoolActivity),
                    SettingsStore.getUsername(choiceSchoolActivity), getClass().getName(),
                    choiceSchoolActivity.getString(R.string.TEXT_NEARBY_SCHOOL_EVENT_ID),
                    "附近的学校");
        }
    }

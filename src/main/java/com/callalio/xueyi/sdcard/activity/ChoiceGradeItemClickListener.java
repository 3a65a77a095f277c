/*
 * Saves the tapped grade and closes the grade list.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.callalio.xueyi.sdcard.activation.SettingsStore;

class ChoiceGradeItemClickListener implements AdapterView.OnItemClickListener{
        final ChoiceGradeAty choiceGradeActivity;
        ChoiceGradeItemClickListener(ChoiceGradeAty act){
            this.choiceGradeActivity = act;
        }
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Value and name are read at the same wrapped position, so row 2 stores gradeValues[2]
            // and gradeNames[2]; the adapter is refreshed before finish so its check icon follows
            // the new stored id.
            SettingsStore.setGradeId(choiceGradeActivity, choiceGradeActivity.gradeValues[arg2
                    % choiceGradeActivity.gradeValues.length]);
            SettingsStore.setGradeName(choiceGradeActivity, choiceGradeActivity.gradeNames[arg2
                    % choiceGradeActivity.gradeNames.length]);

            choiceGradeActivity.gradeAdapter.notifyDataSetChanged();
            choiceGradeActivity.finish();
        }
    }

/*
 * Handles taps on the three high school grade buttons of the province and grade screen: each
 * stores a grade id and name in SettingsStore and uploads a matching control event. Once the
 * province adapter reports a selection, the screen either returns a changed-data result to its
 * caller, moves on to school selection after registration, or opens MainActivity, and then
 * finishes.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ChoiceProvinceAndGradeClickListener implements View.OnClickListener{
        final ChoiceProvinceAndGrade choiceProvinceAndGradeActivity;
        ChoiceProvinceAndGradeClickListener(ChoiceProvinceAndGrade act){
            this.choiceProvinceAndGradeActivity = act;
        }
        @Override
        public void onClick(View v) {
            // Ids 4, 5 and 6 map to the first, second and third year; any other view id stores
            // nothing but still reaches the selection check below.
            switch (v.getId()) {
                case R.id.rb_grade_Gao_1: {
                    SettingsStore.setGradeId(choiceProvinceAndGradeActivity, 4);
                    SettingsStore.setGradeName(choiceProvinceAndGradeActivity, "高一");

                    SyncManager.uploadControlEvent(choiceProvinceAndGradeActivity, SettingsStore.getUserId(choiceProvinceAndGradeActivity),
                            SettingsStore.getUsername(choiceProvinceAndGradeActivity), getClass().getName(),
                            choiceProvinceAndGradeActivity.getString(R.string.GRADE_GAO_ONE_EVENT_ID),
                            "高中一年级");
                }
                break;
                case R.id.rb_grade_Gao_2: {
                    SettingsStore.setGradeId(choiceProvinceAndGradeActivity, 5);
                    SettingsStore.setGradeName(choiceProvinceAndGradeActivity, "高二");

                    SyncManager.uploadControlEvent(choiceProvinceAndGradeActivity, SettingsStore.getUserId(choiceProvinceAndGradeActivity),
                            SettingsStore.getUsername(choiceProvinceAndGradeActivity), getClass().getName(),
                            choiceProvinceAndGradeActivity.getString(R.string.GRADE_GAO_TWO_EVENT_ID),
                            "高中二年级");
                }
                break;
                case R.id.rb_grade_Gao_3: {
                    SettingsStore.setGradeId(choiceProvinceAndGradeActivity, 6);
                    SettingsStore.setGradeName(choiceProvinceAndGradeActivity, "高三");

                    SyncManager.uploadControlEvent(choiceProvinceAndGradeActivity, SettingsStore.getUserId(choiceProvinceAndGradeActivity),
                            SettingsStore.getUsername(choiceProvinceAndGradeActivity), getClass().getName(),
                            choiceProvinceAndGradeActivity.getString(R.string.GRADE_GAO_THREE_EVENT_ID),
                            "高中三年级");
                }
                break;
            }

            // Until the province adapter has a selection nothing further happens, although the grade has
            // already been saved.
            if (choiceProvinceAndGradeActivity.provinceAdapter.getHasSelection()) {
                // isMainAty is tested first, so fromRegisterActivity matters only when isMainAty
                // is false.
                if (choiceProvinceAndGradeActivity.isMainAty) {
                    // 年级或地区发生变化时通知重新加载
                    if (choiceProvinceAndGradeActivity.originalGrade != SettingsStore.getGradeId(choiceProvinceAndGradeActivity) || choiceProvinceAndGradeActivity.originalProvince != SettingsStore.getProvinceId(choiceProvinceAndGradeActivity)) {
                        // setResult runs before the finish at the end, so the caller receives this
                        // code.
                        choiceProvinceAndGradeActivity.setResult(102);
                        SettingsStore.setInitData(choiceProvinceAndGradeActivity, true);
                    }

                } else if (choiceProvinceAndGradeActivity.fromRegisterActivity) {
                    //是否是从注册页面跳过来
                    Intent intent = new Intent(choiceProvinceAndGradeActivity, SelectSchoolAty.class);
                    // The extra passes the registration origin on to SelectSchoolAty.
                    intent.putExtra("fromRegisterActivity", true);
                    choiceProvinceAndGradeActivity.startActivity(intent);
                    choiceProvinceAndGradeActivity.finish();
                } else {
                    //正常处理流程
                    choiceProvinceAndGradeActivity.startActivity(new Intent().setClass(
                            choiceProvinceAndGradeActivity, MainActivity.class));
                }
                // Every branch ends here, closing this screen once its result or next activity is
                // set up.
                choiceProvinceAndGradeActivity.finish();
            }
        }
    }

/*
 * Turns a tap on the subject choice screen into one of two actions: the class toggle switches
 * between the two grade sets, and each subject tap returns a subject number to the caller and
 * closes the screen. The number depends on subjectMode, which is also saved in preferences under
 * subject_choice_wetch_rbtn so the chosen mode persists. Every branch also uploads an analytics
 * control event through SyncManager, passing the user id, username, this class name, a per-control
 * event id resource and a fixed label string.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class SubjectChoiceClickListener implements View.OnClickListener {

    final SubjectChoiceAty activity;

    SubjectChoiceClickListener(SubjectChoiceAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // subjectMode: 1 = junior middle school, 2 = senior middle school
        switch (view.getId()) {
            // The toggle calls selectSecondClass when subjectMode is 1 and selectFirstClass
            // otherwise, and the event id logged follows the same choice.
            case R.id.layou_choice_class:
                if (activity.subjectMode == 1) {
                    activity.selectSecondClass();
                    SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_CHOICE_MIDDLE_EVENT_ID), "初中年级选择");
                } else {
                    activity.selectFirstClass();
                    // Mode 2, or any value other than 1, takes this branch.
                    SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_CHOICE_SENIOR_EVENT_ID), "高中年级选择");
                }
                break;
            // Each subject maps to a fixed number per mode, and mode 2 numbers are mode 1 numbers
            // plus 9, e.g. math is 2 in mode 1 and 11 in mode 2. Any other subjectMode leaves
            // selectedIndex at its previous value.
            case R.id.subject_choice_layout_math:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 2;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 11;
                }
                // commit writes the mode synchronously, so it is stored before this method returns
                // and before the screen closes.
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                // The caller reads the number from the subjectID extra and receives result code 4.
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                // finish only schedules the close, so the transition override and the event upload
                // that follow can still use the activity as a Context.
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                // Logged after finish with the math event id resource; each subject branch uses
                // its own id so the subjects can be told apart.
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_MATH_EVENT_ID), "数学科目布局");
                break;
            // Physics: 4 in mode 1, 13 in mode 2; the remaining steps repeat the math branch.
            case R.id.subject_choice_layout_physics:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 4;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 13;
                }
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_PHYSICS_EVENT_ID), "物理科目布局");
                break;
            // Chemistry: 5 in mode 1, 14 in mode 2.
            case R.id.subject_choice_layout_chemistry:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 5;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 14;
                }
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_CHEMISTRY_EVENT_ID), "化学科目布局");
                break;
            // Chinese: 1 in mode 1, 10 in mode 2, the lowest number in each set.
            case R.id.subject_choice_layout_chinese:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 1;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 10;
                }
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_CHINESE_EVENT_ID), "语文科目布局");
                break;
            // English: 3 in mode 1, 12 in mode 2.
            case R.id.subject_choice_layout_english:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 3;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 12;
                }
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_ENGLISH_EVENT_ID), "英语科目布局");
                break;
            // Biology: 6 in mode 1, 15 in mode 2.
            case R.id.subject_choice_layout_biology:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 6;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 15;
                }
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_BIOLOGY_EVENT_ID), "生物科目布局");
                break;
            // Political: 7 in mode 1, 16 in mode 2.
            case R.id.subject_choice_layout_political:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 7;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 16;
                }
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_POLITICAL_EVENT_ID), "政治科目布局");
                break;
            // History: 8 in mode 1, 17 in mode 2.
            case R.id.subject_choice_layout_history:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 8;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 17;
                }
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_HISTORY_EVENT_ID), "历史科目布局");
                break;
            // Geography: 9 in mode 1, 18 in mode 2, the highest number in each set.
            case R.id.subject_choice_layout_geography:
                if (activity.subjectMode == 1) {
                    activity.selectedIndex = 9;
                } else if (activity.subjectMode == 2) {
                    activity.selectedIndex = 18;
                }
                activity.preferences.edit().putInt("subject_choice_wetch_rbtn", activity.subjectMode).commit();
                activity.resultIntent.putExtra("subjectID", activity.selectedIndex);
                activity.setResult(4, activity.resultIntent);
                activity.finish();
                activity.overridePendingTransition(R.anim.out_no_anim, R.anim.out_to_below);
                SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), getClass().getName(), activity.getString(R.string.LAYOUT_SUBJECTS_GEOGRAPHY_EVENT_ID), "地理科目布局");
                break;
        }
    }
}

/*
 * Confirm button for the subject picker. If a subject is chosen, it shows that subject in the
 * title, sets subjectId from two parallel resource arrays, toggles the chooser panel with an
 * animation and submits the form. Otherwise it asks the user to choose. An analytics event is sent
 * in both cases.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class SubjectClickListener implements View.OnClickListener {
    final IWantQuestionActivity activity;

    SubjectClickListener(IWantQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.text.equals("")) {
            this.activity.chooseTextView.setText("高中/" + this.activity.text);
            String[] subjects = this.activity.getResources().getStringArray(R.array.arraySubject);
            int[] subjectIds = this.activity.getResources().getIntArray(R.array.arraySubjectId);

            // arraySubject and arraySubjectId are parallel arrays. A name matches when it equals
            // 高中 followed by the label; for example, label 数学 matches 高中数学 and takes the id at the
            // same index. With no match subjectId keeps its previous value, and with duplicates
            // the last match wins.
            for(int i = 0; i < subjects.length; ++i) {
                if (subjects[i].equals("高中" + this.activity.text)) {
                    this.activity.subjectId = "" + subjectIds[i];
                }
            }

            // This is called before the animation fields below are read.
            this.activity.initAnimations();
            // 8 is View.GONE. A visible panel slides up and hides, a hidden one slides down and
            // shows, and the arrow icon changes to match.
            if (this.activity.chooseLayout.getVisibility() != 8) {
                this.activity.chooseLayout.startAnimation(this.activity.hideUpAnimation);
                this.activity.chooseLayout.setVisibility(View.GONE);
                this.activity.arrowImage.setImageResource(R.drawable.choose_icon_1);
            } else {
                this.activity.chooseLayout.startAnimation(this.activity.showDownAnimation);
                this.activity.chooseLayout.setVisibility(View.VISIBLE);
                this.activity.arrowImage.setImageResource(R.drawable.choose_icon);
            }

            // The form is submitted after the toggle on every confirmed choice.
            this.activity.submitQuestionForm();
        } else {
            this.activity.showToast("请选择科目");
        }

        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), this.getClass().getName(), this.activity.getString(R.string.SELECT_OK_SUBJECT_EVENT_ID), "选择学科的确定按钮");
    }
}

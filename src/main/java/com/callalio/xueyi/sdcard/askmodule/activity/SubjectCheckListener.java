/*
 * Radio group listener for the subject choice. It copies the label of the checked radio button
 * into the activity's text field, where SubjectClickListener later matches it against the subject
 * arrays, and it logs an analytics event.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.widget.RadioButton;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.askmodule.custom.GroupCheckListener;
import com.callalio.xueyi.sdcard.askmodule.custom.RadioGroup;
import com.callalio.xueyi.sdcard.online.R;

class SubjectCheckListener implements GroupCheckListener {
    final IWantQuestionActivity activity;

    SubjectCheckListener(IWantQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.text = "";
        // checkedId must belong to a RadioButton in the activity's layout, as the cast assumes.
        RadioButton button = (RadioButton)this.activity.findViewById(checkedId);
        this.activity.text = button.getText().toString();
        SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), this.getClass().getName(), this.activity.getString(R.string.RADIOGROUP_SUBJECT_EVENT_ID), "学科选择切换");
    }
}

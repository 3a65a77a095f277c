/*
 * Keeps the last checkbox in activity.checkBoxes in step with the complaint text: after every
 * change it is checked when the text is non-blank and unchecked otherwise.
 */
package com.callalio.xueyi.sdcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

import com.callalio.kg.toollibrary.log.Logger;

class ComplainTextWatcher implements TextWatcher {
    final TopicAnswerComplainAty activity;

    ComplainTextWatcher(TopicAnswerComplainAty activity) {
        this.activity = activity;

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Logger.logDebug(">>>测试", charSequence + ">>>" + i + ">>>" + i1 + ">>>" + i2);
        // For example, typing only spaces leaves it unchecked because trim gives length 0; the
        // list needs at least one box or get(size - 1) throws.
        if (activity.contentEdit.getText() != null &&
                activity.contentEdit.getText().toString().trim().length() > 0) {
            activity.checkBoxes.get(activity.checkBoxes.size() - 1).setChecked(true);
        } else {
            activity.checkBoxes.get(activity.checkBoxes.size() - 1).setChecked(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

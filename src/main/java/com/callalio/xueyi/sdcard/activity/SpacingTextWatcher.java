/*
 * Formats a phone number as it is typed by appending a space to the activity's phone input after
 * the third and eighth characters, keeping the cursor at the end.
 */
package com.callalio.xueyi.sdcard.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SpacingTextWatcher implements TextWatcher {
    final ActiveGuideAty activity;

    SpacingTextWatcher(ActiveGuideAty activeGuideAty) {
        this.activity = activeGuideAty;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count == 1) {
            int len = s.toString().length();
            // Length 8 includes the first space, so eleven digits typed one by one show as "123
            // 4567 8901".
            if (len == 3 || len == 8) {
                this.activity.phoneInput.setText(s + " ");
                this.activity.phoneInput.setSelection(this.activity.phoneInput.getText().toString().length());
            }
        }
    }
}

/*
 * Hides the guide screen's running indicator on each text change, but only once both the running
 * image and the running word are already invisible; the before and after callbacks do nothing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ActiveGuideTextWatcher implements TextWatcher {

    final ActiveGuideAty activity;

    ActiveGuideTextWatcher(ActiveGuideAty activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both views must be exactly INVISIBLE; if either is VISIBLE or GONE the indicator is left
        // as it is.
        if (activity.runningImage.getVisibility() == View.INVISIBLE &&
                activity.runningWord.getVisibility() == View.INVISIBLE) {
            activity.hideRunningIndicator();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

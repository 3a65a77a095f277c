/*
 * Holds the SelectSchoolAty it was built with and forwards each tap to that screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

// 点击后显示区域选择对话框
class DownArrowClickListener implements View.OnClickListener {
    final SelectSchoolAty activity;

    DownArrowClickListener(SelectSchoolAty activity) {
        this.activity = activity;
    }

    /**
     * Only opens the area dialog and reports no event.
     */
    @Override
    public void onClick(View v) {
        activity.showAreaDialog();
    }
}

package com.callalio.xueyi.sdcard.activity;

import android.view.View;

// 点击后显示区域选择对话框
class BackClickListener2 implements View.OnClickListener {
    final SelectSchoolAty activity;

    BackClickListener2(SelectSchoolAty activity) {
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

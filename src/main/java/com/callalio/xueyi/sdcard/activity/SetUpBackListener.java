/*
 * Finishes the SetUpAty activity on click and does no other work.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

// 设置页返回按钮点击监听
class SetUpBackListener implements View.OnClickListener {
    final SetUpAty activity;

    SetUpBackListener(SetUpAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Back control for SelectSchoolAty that closes the screen only when neither fromRegister nor
 * offlineCheck is set; in either of those cases it shows a toast and the screen stays open.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.ToastUtils;

class SelectSchoolBackListener implements View.OnClickListener {
    final SelectSchoolAty activity;

    SelectSchoolBackListener(SelectSchoolAty selectschoolaty) {
        activity = selectschoolaty;
    }

    @Override
    public void onClick(View view) {
        if (activity.fromRegister) {
            ToastUtils.showToast(activity, "请选择学校以后退出哦！", Toast.LENGTH_SHORT);
            return;
        }
        if (activity.offlineCheck) {
            ToastUtils.showToast(activity, "请选择学校以后退出哦！", Toast.LENGTH_SHORT);
            return;
        } else {
            activity.finish();
            return;
        }
    }
}

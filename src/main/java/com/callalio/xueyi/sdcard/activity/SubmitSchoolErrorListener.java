/*
 * Logs the error object it receives for a school-information submission and shows a failure toast.
 * The toast uses the application context, so it does not depend on SelectSchoolAty still being
 * alive.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class SubmitSchoolErrorListener implements com.a.a.x {
    final SelectSchoolAty activity;

    SubmitSchoolErrorListener(SelectSchoolAty selectschoolaty) {
        activity = selectschoolaty;
    }

    @Override
    public void a(com.a.a.ad error) {
        Logger.logWarn("SelectSchoolAty", (new StringBuilder()).append("error = ").append(error.toString()).toString());
        ToastUtils.showToast(XyApplication.getAppContext(), "提交学校信息失败", Toast.LENGTH_SHORT);
    }
}

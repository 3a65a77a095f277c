/*
 * Interprets the server reply to a school-information submission and toasts success or failure
 * through the application context. Every reply is logged first.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitSchoolSuccessListener implements com.a.a.y<String> {
    final SelectSchoolAty activity;

    SubmitSchoolSuccessListener(SelectSchoolAty selectschoolaty) {
        activity = selectschoolaty;
    }

    @Override
    public void a(String s) {
        Logger.logWarn("SelectSchoolAty", (new StringBuilder()).append("response = ").append(s).toString());
        // Replies without "success_response" are only logged and produce no toast.
        if (s.contains("success_response"))
            try {
                // Success requires success_response.success to be true; a false or missing flag
                // and unparseable JSON all show the same failure toast.
                if ((new JSONObject(s)).optJSONObject("success_response").optBoolean("success")) {
                    ToastUtils.showToast(XyApplication.getAppContext(), "提交学校信息成功", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(XyApplication.getAppContext(), "提交学校信息失败", Toast.LENGTH_SHORT);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                ToastUtils.showToast(XyApplication.getAppContext(), "提交学校信息失败", Toast.LENGTH_SHORT);
            }
    }
}

/*
 * Handles the JSON reply to the change-password request. A reply with "success_response" whose
 * "success" flag is true saves the modified-password marker and clears the login flag. It then
 * returns to LoginActivity, reports a control event and closes the screen. Any other reply shows
 * the server's "error_response" message. The reply is logged in every case.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordSuccessListener implements com.a.a.y<JSONObject> {
    final ChangePasswordClickListener owner;

    ChangePasswordSuccessListener(ChangePasswordClickListener changepasswordclicklistener) {
        this.owner = changepasswordclicklistener;
    }

    @Override
    public void a(JSONObject jsonData) {
        if (jsonData.has("success_response")) {// 判断是否包含success_response，包含则修改密码成功。
            try {
                JSONObject successResponse = jsonData.getJSONObject("success_response");// 获取到success_response下面的内容。
                // When "success" is false, no toast or navigation happens; only the final log line
                // runs.
                if (successResponse.getBoolean("success")) {
                    ToastUtils.showToast(this.owner.activity, "密码修改成功", Toast.LENGTH_LONG);

                    // Marks that the password has been changed and forces a fresh login, so a
                    // later start cannot reuse the old session.
                    com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("ismodifypassword", 0);
                    // 修改密码成功后，退出登录
                    com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("is_login", false);// 修改密码后需要重新登录
                    Intent intent = new Intent(this.owner.activity, //
                            LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings LoginActivity forward and closes the
                    // activities stacked above it in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.owner.activity.startActivity(intent);
                    SyncManager.uploadControlEvent(this.owner.activity, SettingsStore.getUserId(this.owner.activity),//
                            SettingsStore.getUsername(this.owner.activity),//
                            getClass().getName(),
                            this.owner.activity.getString(R.string.MODIFY_PASSWORD_EVENT_ID),
                            "修改密码按钮");
                    // Finishing after the event upload keeps the activity available as the Context
                    // for that call.
                    this.owner.activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {// 修改密码失败的情况
            try {
                // A reply without "error_response" or "msg" throws here. The exception is caught
                // and printed, and no toast appears.
                String errorMsg = jsonData.getJSONObject("error_response").getString("msg");// 获取到message的内容
                if (errorMsg != null || jsonData.getJSONObject("error_response").getInt("code") == 400) {
                    ToastUtils.showToast(this.owner.activity,
                            jsonData.getJSONObject("error_response").getString("msg"),
                            Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after either branch, including when a JSON exception was caught.
        Logger.logWarn("dev", jsonData.toString());
    }
}

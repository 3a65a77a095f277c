/*
 * Serves every clickable control on the change-password screen. The two eye icons toggle whether
 * the new-password and confirm fields show plain text. Each toggle flips a visibility flag kept on
 * the activity, so the icon, the transformation method and the flag must stay in step. The confirm
 * button checks that all three fields are non-empty and then runs the activity's validateInput.
 * Only after that does it build and queue the network request, whose result goes to
 * ChangePasswordSuccessListener or ChangePasswordErrorListener.
 */
package com.callalio.xueyi.sdcard.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.PasswordEncryptUtil;
import com.callalio.xueyi.sdcard.tools.SettingsStore;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordClickListener implements View.OnClickListener {
    final GaiMiMaAty activity;

    ChangePasswordClickListener(GaiMiMaAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String currentPassword = null;// 当前密码
        String newpassword = null;// 新密码
        String confirmPassword = null;// 再次输入密码
        switch (v.getId()) {
            // 监听确认密码是否可见
            case R.id.alert_confirm_iv_hidepassword:
                // The flag records the state before this click: false means the text is currently
                // masked, so this click reveals it.
                if (activity.confirmVisible == false) {
                    activity.toggleConfirmIcon
                            .setImageResource(R.drawable.showpassword);
                    activity.confirmPasswordEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    // Changing the transformation method resets the cursor, so it is moved back to
                    // the end of the text.
                    activity.confirmPasswordEdit.setSelection(activity.confirmPasswordEdit
                            .getText().length());
                } else {
                    activity.toggleConfirmIcon
                            .setImageResource(R.drawable.hidepassword);
                    activity.confirmPasswordEdit
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    activity.confirmPasswordEdit.setSelection(activity.confirmPasswordEdit
                            .getText().length());
                }
                // The flag is flipped only after the UI change, so the next click takes the
                // opposite branch.
                activity.confirmVisible = !activity.confirmVisible;
                activity.toggleConfirmIcon.postInvalidate();
                break;

            // 监听密码是否可见
            case R.id.alert_iv_hidepassword:
                if (activity.passwordVisible == false) {
                    activity.togglePasswordIcon
                            .setImageResource(R.drawable.showpassword);
                    activity.passwordEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    activity.passwordEdit.setSelection(activity.passwordEdit
                            .getText().length());
                } else {
                    activity.togglePasswordIcon
                            .setImageResource(R.drawable.hidepassword);
                    activity.passwordEdit
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    activity.passwordEdit.setSelection(activity.passwordEdit
                            .getText().length());
                }
                activity.passwordVisible = !activity.passwordVisible;
                activity.togglePasswordIcon.postInvalidate();
                break;

            // 点击确定按钮更改密码
            case R.id.alert_btn_psd:
                // All internal spaces are stripped as well as outer whitespace. For example, " ab
                // c " becomes "abc" before any check or encryption.
                currentPassword = activity.usernameEdit.getText().toString().trim()
                        .replace(" ", "");
                newpassword = activity.passwordEdit.getText().toString().trim()
                        .replace(" ", "");
                confirmPassword = activity.confirmPasswordEdit.getText().toString().trim()
                        .replace(" ", "");
                // Fields are checked in screen order, and only the first empty one is reported.
                if (currentPassword.equals("")) {
                    ToastUtils.showToast(activity, "请输入当前密码",
                            Toast.LENGTH_LONG);// 吐司提示
                } else if (newpassword.equals("")) {
                    ToastUtils.showToast(activity, "请输入密码",
                            Toast.LENGTH_LONG);// 吐司提示
                } else if (confirmPassword.equals("")) {
                    ToastUtils.showToast(activity, "请再次输入密码",
                            Toast.LENGTH_LONG);// 吐司提示
                } else {// 密码不为空了，开始校验密码格式
                    // The request is sent only when the activity's own format check returns true.
                    // On false, nothing further happens here.
                    boolean validateResult = activity.validateInput();
                    if (validateResult) {// 校验成功，则发送修改密码请求。
                        Map<String, String> params1 = new HashMap<String, String>();
                        // 需要传递如下参数：isnew，oldpassword，newpassword，userid
                        params1.put("isnew", "1");
                        // Both passwords are sent through PasswordEncryptUtil.encrypt, and the new
                        // value is taken from the confirmation field's text.
                        params1.put("oldpassword", PasswordEncryptUtil.encrypt(currentPassword));
                        params1.put("newpassword", PasswordEncryptUtil.encrypt(confirmPassword));
                        // The user id is read from SettingsStore under the key "UserID" at click
                        // time.
                        params1.put("userid", SettingsStore.getString("UserID"));
                        // The parameter map is turned into the final request URL by
                        // ApiClient.buildJsonUrl.
                        String requstUrl = new ApiClient(activity).buildJsonUrl(
                                "http://api.example/user/ChangePassword.aspx", params1);
                        com.a.a.a.n jsonObjectRequest = new com.a.a.a.n(
                                0,
                                requstUrl,
                                new ChangePasswordSuccessListener(this),
                                new ChangePasswordErrorListener(this)
                        );
                        // The request's URL is logged before the request is queued.
                        Logger.logWarn("dev", "修改密码接口：" + jsonObjectRequest.d());

                        jsonObjectRequest.a(new com.a.a.f(10000, 0, 1.0F));
                        // Queuing on the shared XyApplication.requestQueue makes the call
                        // asynchronous. onClick returns at once, and the outcome arrives later
                        // through the two listener objects.
                        XyApplication.requestQueue.a(jsonObjectRequest);
                    }
                }
                break;
        }
    }
}

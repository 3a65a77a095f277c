/*
 * Handles clicks in AlertActivity's change-password dialog. Two eye icons switch their password
 * fields between plain and masked text, and the submit button validates the input, builds a
 * request with encrypted passwords and queues it on the application's shared request queue.
 * Replies go to ChangePasswordResponseListener and ChangePasswordErrorListener2, which both reach
 * back into this listener's activity. The activity's passwordVisible and confirmPasswordVisible
 * flags record the current mode of each field.
 */
package com.callalio.xueyi.sdcard.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.tools.PasswordEncryptUtil;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class PasswordDialogClickListener implements android.view.View.OnClickListener {
	
	final AlertActivity activity;
	
	PasswordDialogClickListener(AlertActivity a)
	{
		activity=a;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.alert_iv_hidepassword:
					// The flag holds the state before the click: false means the field is masked,
					// so it switches to plain text with the showpassword icon. The cursor is then
					// put back at the end of the text.
					if (!activity.passwordVisible) {
						activity.hidePasswordIcon.setImageResource(R.drawable.showpassword);
						activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
					} else {
						activity.hidePasswordIcon.setImageResource(R.drawable.hidepassword);
						activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
						activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
					}
					// The flag is flipped only after the icon and field are updated, so it matches
					// what the user now sees.
					activity.passwordVisible = !activity.passwordVisible;
					activity.hidePasswordIcon.postInvalidate();
				break;
			case R.id.alert_confirm_iv_hidepassword:
				if (!activity.confirmPasswordVisible) {
					activity.confirmHidePasswordIcon.setImageResource(R.drawable.showpassword);
					activity.confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					activity.confirmPasswordEdit.setSelection(activity.confirmPasswordEdit.getText().length());
				} else {
					activity.confirmHidePasswordIcon.setImageResource(R.drawable.hidepassword);
					activity.confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					activity.confirmPasswordEdit.setSelection(activity.confirmPasswordEdit.getText().length());
				}
				activity.confirmPasswordVisible = !activity.confirmPasswordVisible;
				activity.confirmHidePasswordIcon.postInvalidate();
				break;
			case R.id.alert_btn_psd:
				// Every space is removed, not only leading and trailing ones, so "a b" is checked
				// and sent as "ab".
				final String username = activity.usernameEdit.getText().toString().trim().replace(" ", "");
				final String oldPassword = activity.passwordEdit.getText().toString().trim().replace(" ", "");
				final String newPassword = activity.confirmPasswordEdit.getText().toString().trim().replace(" ", "");
				// The empty checks run in field order and show only the first missing field;
				// validateInput then decides whether the request is built.
				if (username.equals("")) {
					ToastUtils.showToast(activity, "请输入账号", Toast.LENGTH_LONG);
	
				} else if (oldPassword.equals("")) {
					ToastUtils.showToast(activity, "请输入密码", Toast.LENGTH_LONG);
	
				} else if (newPassword.equals("")) {
					ToastUtils.showToast(activity, "请再次输入密码", Toast.LENGTH_LONG);
	
				} else if (activity.validateInput()) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("isnew", "1");
					params.put("machinecode", SettingsStore.getApkMachineCode(activity));
					params.put("oldpassword", PasswordEncryptUtil.encrypt(com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Username")
							+ "8"));
					params.put("newpassword", PasswordEncryptUtil.encrypt(newPassword));
					params.put("userid", com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("UserID"));
					String url = new ApiClient(activity).buildJsonUrl("http://service.example/user/ChangePassword.aspx", params);
					com.a.a.a.n request = new com.a.a.a.n(0,
							url, new ChangePasswordResponseListener(this),
							new ChangePasswordErrorListener2(this));
					request.a(new com.a.a.f(10000, 0,
							1f));
					XyApplication.requestQueue.a(request);
				}
				// The analytics event is uploaded on every submit click, even when validation
				// stops the request.
				SyncManager.uploadControlEvent(activity,
						SettingsStore.getUserId(activity),
						SettingsStore.getUsername(activity),
						getClass().getName(),
						activity.getString(R.string.MODIFY_PASSWORD_EVENT_ID),
						"修改密码按钮");
				
				break;
			default:
				break;
			}
		
	}

}

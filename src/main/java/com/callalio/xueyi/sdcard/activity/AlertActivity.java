package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

/**
 * Form for changing the password. The user name field is prefilled from the stored preference.
 */
public class AlertActivity extends Activity {
	private Button btsure;
	EditText etPassword;
	ImageView ivHidePassword;
	boolean isShowPassword = false;
	boolean isShowConfirmPassword = false;
	EditText confirmPassword;
	EditText Username;
	ImageView ivConfirmHidePassword;
	/**
	 * One listener serves the confirm button and both show/hide password icons.
	 */
	View.OnClickListener listener = new PasswordDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_psd_layout);
		XyApplication.getInstance().addActivity(this);
		init();

		Username.setText(SettingsStore.getString2("Username"));
	}

	private void init() {

		btsure = (Button) this.findViewById(R.id.alert_btn_psd);
		etPassword = (EditText) this.findViewById(R.id.alert_et_password);
		Username = (EditText) this.findViewById(R.id.alert_et_username);
		ivHidePassword = (ImageView) this
				.findViewById(R.id.alert_iv_hidepassword);
		confirmPassword = (EditText) this
				.findViewById(R.id.alert_confirm_et_password);
		ivConfirmHidePassword = (ImageView) this
				.findViewById(R.id.alert_confirm_iv_hidepassword);

		addlistener();
	}

	private void addlistener() {
		btsure.setOnClickListener(listener);
		ivHidePassword.setOnClickListener(listener);
		ivConfirmHidePassword.setOnClickListener(listener);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Back always leads to the login screen rather than the previous screen.
		Intent intent = new Intent(AlertActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@SuppressWarnings("deprecation")
	final boolean validateInput() {
		boolean flag = false;

		if (Username.length() < 1) {// 用户名为空
			Username.requestFocusFromTouch();
			ToastUtils.showToast(this, "用户名不能为空！", 0);

		} else if (Username.length() < 3 && Username.length() > 0) {// 用户名位数少
			Username.requestFocus();
			Username.selectAll();
			ToastUtils.showToast(this, "用户名长度应为3-50位！", 0);
		} else if (etPassword.length() < 1) {// 密码为空
			etPassword.requestFocus();
			etPassword.selectAll();
			ToastUtils.showToast(this, "密码不能为空！", 0);

		} else if (etPassword.length() < 6) {// 密码位数少
			etPassword.requestFocus();
			etPassword.selectAll();
			ToastUtils.showToast(this, "密码长度应为6-32位！", 0);
		} else if (confirmPassword.length() < 1) {// 确认密码为空
			confirmPassword.requestFocus();
			confirmPassword.selectAll();
			ToastUtils.showToast(this, "确认密码不能为空！", 0);
		} else if (confirmPassword.length() < 6) {// 确认密码位数少
			confirmPassword.requestFocus();
			confirmPassword.selectAll();
			ToastUtils.showToast(this, "确认密码长度应为6-32位！", 0);
		} else if (!etPassword.getText().toString().trim()
				.replace(" ", "")
				.equals(confirmPassword.getText().toString().trim()
						.replace(" ", ""))) {// 两次密码不一致
			ToastUtils.showToast(this, "两次输入的密码不一致", 1);
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(AlertActivity.this);
		AnalyticsHelper.trackResume(AlertActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(AlertActivity.this);
		AnalyticsHelper.trackPause(AlertActivity.this);
	}
}

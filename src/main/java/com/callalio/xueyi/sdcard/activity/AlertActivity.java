/*
 * Screen for entering a username, password and password confirmation, with the username prefilled
 * from the stored settings. init finds the views and gives the confirm button and both eye icons
 * one shared PasswordDialogClickListener that receives the activity. validateInput checks the
 * fields in a fixed order and shows a toast for the first one that fails. Pressing back opens
 * LoginActivity, and resume and pause are reported to JPush and the analytics helper.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

public class AlertActivity extends Activity {
	private Button btsure;
	EditText passwordEdit;
	ImageView hidePasswordIcon;
	/**
	 * Both visibility flags start false; this class never changes them, and they are
	 * package-visible for use by the listener.
	 */
	boolean passwordVisible = false;
	boolean confirmPasswordVisible = false;
	EditText confirmPasswordEdit;
	EditText usernameEdit;
	ImageView confirmHidePasswordIcon;
	/**
	 * Created when the activity object is constructed, before onCreate has found any views.
	 */
	View.OnClickListener listener = new PasswordDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_psd_layout);
		XyApplication.getInstance().addActivity(this);
		init();

		// Must run after init, because usernameEdit is null until init has found it.
		usernameEdit.setText(SettingsStore.getString2("Username"));
	}

	private void init() {

		btsure = (Button) this.findViewById(R.id.alert_btn_psd);
		passwordEdit = (EditText) this.findViewById(R.id.alert_et_password);
		usernameEdit = (EditText) this.findViewById(R.id.alert_et_username);
		hidePasswordIcon = (ImageView) this
				.findViewById(R.id.alert_iv_hidepassword);
		confirmPasswordEdit = (EditText) this
				.findViewById(R.id.alert_confirm_et_password);
		confirmHidePasswordIcon = (ImageView) this
				.findViewById(R.id.alert_confirm_iv_hidepassword);

		addlistener();
	}

	private void addlistener() {
		btsure.setOnClickListener(listener);
		hidePasswordIcon.setOnClickListener(listener);
		confirmHidePasswordIcon.setOnClickListener(listener);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The default back handling closes this screen, and the login screen is then opened in its
		// place.
		Intent intent = new Intent(AlertActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@SuppressWarnings("deprecation")
	final boolean validateInput() {
		boolean flag = false;

		if (usernameEdit.length() < 1) {// 用户名为空
			usernameEdit.requestFocusFromTouch();
			ToastUtils.showToast(this, "用户名不能为空！", Toast.LENGTH_SHORT);

		} else if (usernameEdit.length() < 3 && usernameEdit.length() > 0) {// 用户名位数少
			usernameEdit.requestFocus();
			usernameEdit.selectAll();
			ToastUtils.showToast(this, "用户名长度应为3-50位！", Toast.LENGTH_SHORT);
		} else if (passwordEdit.length() < 1) {// 密码为空
			passwordEdit.requestFocus();
			passwordEdit.selectAll();
			ToastUtils.showToast(this, "密码不能为空！", Toast.LENGTH_SHORT);

		} else if (passwordEdit.length() < 6) {// 密码位数少
			passwordEdit.requestFocus();
			passwordEdit.selectAll();
			ToastUtils.showToast(this, "密码长度应为6-32位！", Toast.LENGTH_SHORT);
		} else if (confirmPasswordEdit.length() < 1) {// 确认密码为空
			confirmPasswordEdit.requestFocus();
			confirmPasswordEdit.selectAll();
			ToastUtils.showToast(this, "确认密码不能为空！", Toast.LENGTH_SHORT);
		} else if (confirmPasswordEdit.length() < 6) {// 确认密码位数少
			confirmPasswordEdit.requestFocus();
			confirmPasswordEdit.selectAll();
			ToastUtils.showToast(this, "确认密码长度应为6-32位！", Toast.LENGTH_SHORT);
		} else if (!passwordEdit.getText().toString().trim()
				.replace(" ", "")
				.equals(confirmPasswordEdit.getText().toString().trim()
						.replace(" ", ""))) {// 两次密码不一致
			// Both values are trimmed and stripped of every space before comparing, so "abc 123"
			// and "abc123" count as matching; the length checks above counted the spaces.
			ToastUtils.showToast(this, "两次输入的密码不一致", Toast.LENGTH_LONG);
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each JPush and analytics resume call here is paired with a pause call in onPause.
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

/*
 * Runs a change-password form with username, new password and confirm fields and three icons.
 * bindViews looks up the views, then setListeners gives the button and all three icons one shared
 * ChangePasswordClickListener, which is built with this activity when the activity is constructed.
 * validateInput reports the first rule that fails with a toast and returns true only when all of
 * them pass. The activity registers itself with XyApplication on create and reports resume and
 * pause to JPush and AnalyticsHelper.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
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
import com.callalio.xueyi.sdcard.tools.ToastUtils;

/**
 * 
 * 这是修改密码的页面，用户输入用户名、密码和确认密码，进行修改操作
 * 
 */

public class GaiMiMaAty extends Activity {
	EditText usernameEdit, 
			passwordEdit, 
			confirmPasswordEdit;

	private Button confirmButton;
	ImageView togglePasswordIcon, 
			toggleConfirmIcon;
	private ImageView togglePasswordNowIcon;
	boolean passwordVisible = false, 
			confirmVisible = false;

	//重写的OnCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_gai_mi_ma);
		XyApplication.getInstance().addActivity(this);
		bindViews();
	}

	//对加载的界面进行数据和布局的绑定
	private void bindViews() {
		confirmButton = (Button) findViewById(R.id.alert_btn_psd);
		passwordEdit = (EditText) findViewById(R.id.alert_et_password);
		usernameEdit = (EditText) findViewById(R.id.alert_et_username);
		togglePasswordIcon = (ImageView) findViewById(R.id.alert_iv_hidepassword);
		togglePasswordNowIcon=(ImageView)findViewById(R.id.alert_iv_hidepassword_now);
		confirmPasswordEdit = (EditText) findViewById(R.id.alert_confirm_et_password);
		toggleConfirmIcon = (ImageView) findViewById(R.id.alert_confirm_iv_hidepassword);
		// Called last so that every field setListeners touches has already been found.
		setListeners();
	}

	//从绑定的视图中设置监听响应
	private void setListeners() {
		confirmButton.setOnClickListener(clickListener);
		togglePasswordIcon.setOnClickListener(clickListener);
		togglePasswordNowIcon.setOnClickListener(clickListener);
		toggleConfirmIcon.setOnClickListener(clickListener);
		
	}

	//点击事件从ClickListener中传递
	View.OnClickListener clickListener = new ChangePasswordClickListener(this);

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	//验证修改输入的方式是否规范，包括修改为空，密码小于6位，两个密码不一致等等
	final boolean validateInput() {
		// Rules run in order: username, password, confirm, match. Only the first failure is
		// reported, and it moves focus to its field. Lengths count every character, spaces
		// included, so "ab" fails the username rule and "abc123" passes the six-character minimum.
		boolean checkResult = false;
		// 用户名验证
		if (usernameEdit.length() < 1) {
			usernameEdit.requestFocusFromTouch();
			ToastUtils.showToast(GaiMiMaAty.this, "用户名不能为空！", Toast.LENGTH_SHORT);
		} 
		else if (usernameEdit.length() < 3&&usernameEdit.length()>0) {
			usernameEdit.requestFocus();
			usernameEdit.selectAll();
			ToastUtils.showToast(GaiMiMaAty.this, "用户名长度应为3-50位！", Toast.LENGTH_SHORT);
		}
		// 密码验证
		else if (passwordEdit.length() < 1) {
			passwordEdit.requestFocus();
			passwordEdit.selectAll();
			ToastUtils.showToast(GaiMiMaAty.this, "密码不能为空！", Toast.LENGTH_SHORT);
		} else if (passwordEdit.length() < 6) {
			passwordEdit.requestFocus();
			passwordEdit.selectAll();
			ToastUtils.showToast(GaiMiMaAty.this, "密码长度应为6-32位！", Toast.LENGTH_SHORT);
		} // 确认密码
		else if (confirmPasswordEdit.length() < 1) {
			confirmPasswordEdit.requestFocus();
			confirmPasswordEdit.selectAll();
			ToastUtils.showToast(GaiMiMaAty.this, "确认密码不能为空！", Toast.LENGTH_SHORT);
		} else if (confirmPasswordEdit.length() < 6) {
			confirmPasswordEdit.requestFocus();
			confirmPasswordEdit.selectAll();
			ToastUtils.showToast(GaiMiMaAty.this, "确认密码长度应为6-32位！", Toast.LENGTH_SHORT);

		} else if (!passwordEdit.getText().toString().trim().replace(" ", "")
				.equals(confirmPasswordEdit.getText().toString().trim().replace(" ", ""))) {

			// Reached when both lengths pass but the entries differ after trimming and removing
			// every space; "abc 123" and "abc123" count as equal.
			ToastUtils.showToast(GaiMiMaAty.this, "两次输入的密码不一致", Toast.LENGTH_LONG);
		} else {
			checkResult = true;// 所有检查都通过
		}
		return checkResult;

	}

	//重写的Resume函数
	@Override
	protected void onResume() {
		super.onResume();
		// JPush and analytics get paired resume and pause calls.
		JPushInterface.onResume(this);
		AnalyticsHelper.trackResume(this);
	}

	//重写的onPause函数
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		AnalyticsHelper.trackPause(this);
	}
}

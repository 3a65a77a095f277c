/*
 * Binds a phone number to the logged-in user through two GET requests to the same endpoint.
 * requestVerificationCode starts a 60-second countdown, remembers the number and queues a
 * "SendMobileCode" request. submitBinding later sends the remembered number, the user id and the
 * typed code as "UpdateUserMobile". Both requests go through the application's shared request
 * queue, with BindPhone listener classes that receive the activity. Back either asks the user to
 * log out, in offline mode, or returns a "success" of "false".
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号界面
 */
public class BindPhoneNumAty extends Activity {
	EditText phoneEdit = null;
	EditText codeEdit = null;
	Button getCodeButton = null;
	Button btnBind = null;
	boolean offlineMode=false;//是否是离线状态
	/**
	 * Set true when a bind request is queued; nothing in this class sets it back to false.
	 */
	boolean bindingInProgress = false;
	String phoneNumber = "";
	int		 countdownSeconds=60;

	BindPhoneHandler resultHandler;
	Dialog				loadingDialog;
	View.OnClickListener clickListener=new BindPhoneClickListener(this);
	Timer				countdownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone_num_aty);
		findViews();
		bindListeners();
		resultHandler = new BindPhoneHandler(this);
		// Defaults to false when the extra is absent.
		offlineMode=getIntent().getBooleanExtra("isOffline", false);
	}

	private void showLoadingDialog() {
		// The dialog is built once and later calls only show it again, so its message is set a
		// single time.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.progress_dialog);
			loadingDialog.setContentView(R.layout.dialog);
			loadingDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			TextView msg = (TextView) loadingDialog
					.findViewById(R.id.id_tv_loadingmsg);
			msg.setText("正在绑定手机号中……");
			loadingDialog.show();
		} else {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

	}

	public void bindListeners() {
		getCodeButton.setOnClickListener(clickListener);
		btnBind.setOnClickListener(clickListener);
		findViewById(R.id.imageView1).setOnClickListener(clickListener);
	}

	private void findViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		btnBind = (Button) findViewById(R.id.btn_bind);
	}

	final void requestVerificationCode(String phoneNumber) {
		// The countdown starts before the request is queued, so the button is disabled even when
		// the request later fails.
		startCountdown();
		// Stored so that submitBinding sends the number the code was sent to, not whatever
		// phoneEdit holds at submit time.
		this.phoneNumber=phoneNumber;
		Map<String,String> params=new HashMap<String, String>();
		params.put("regAction", "SendMobileCode");
		params.put("mobile", phoneNumber);
		String codeUrl=new ApiClient(this).buildJsonUrl("http://api.example/user/UpdateUserMobileByUserId.aspx", params);
		com.a.a.a.n request=new com.a.a.a.n(0, codeUrl, new BindPhoneCodeListener(BindPhoneNumAty.this), new BindPhoneCodeErrorListener(this));
		request.a(new com.a.a.f(10000, 0, 1.0f));
		XyApplication.requestQueue.a(request);
	}

	final void showExitDialog() {
		new AlertDialog.Builder(this).setNegativeButton("取消", new BindPhoneEmptyDialogListener(this)).setPositiveButton("确定", new BindPhoneCancelDialogListener(BindPhoneNumAty.this))
		.setTitle("您还未绑定手机,是否退出账号并重新登录?").show();
	}
	final void submitBinding() {
		// A local copy is handed to the success listener, which therefore sees the number as it
		// was at submit time.
		final String phoneNumber = this.phoneNumber;
		if (!bindingInProgress) {
			bindingInProgress = true;
			showLoadingDialog();
			Map<String,String> params=new HashMap<String, String>();
			String userId=SettingsStore.getUserId(XyApplication.getInstance());
			params.put("userid",userId);
			params.put("mobile",this.phoneNumber);
			params.put("regAction", "UpdateUserMobile");
			// The code is trimmed before it is sent.
			params.put("ApplySn",codeEdit.getText().toString().trim());
			String updateUrl=new ApiClient(this).buildJsonUrl("http://api.example/user/UpdateUserMobileByUserId.aspx",params);
			com.a.a.a.n request=new com.a.a.a.n(0, updateUrl, new BindPhoneBindListener(BindPhoneNumAty.this, phoneNumber),  new BindPhoneBindErrorListener(this));
			request.a(new com.a.a.f(10000, 0, 1.0f));
			XyApplication.requestQueue.a(request);
		} else {
			showToast("绑定请求正在执行中，请勿重复请求。", Toast.LENGTH_SHORT);
		}
	}

	final void showToast(String title, int length) {
		Toast toast = Toast.makeText(this, title, length);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}


	/**
	 * Resets the remaining seconds to 60 and makes the button unclickable; the task runs first
	 * with no delay and then every 1000 ms.
	 */
	private void startCountdown() {
		countdownSeconds=60;
		getCodeButton.setClickable(false);
		if (null != countdownTimer) {
			countdownTimer.cancel();
			countdownTimer = null;
		} else {
			countdownTimer = new Timer();
		}
		TimerTask timerTask=new BindPhoneCountdownTask(this);
		countdownTimer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(BindPhoneNumAty.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(BindPhoneNumAty.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听，当返回点击事件时的弹框
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// In offline mode the event is consumed and the screen stays open behind the dialog.
			// Otherwise RESULT_OK is set with "success" of "false", the activity finishes, and the
			// key still passes to super.
			if (offlineMode) {
				showExitDialog();
				return true;				
			}else {
				Intent intent =new Intent();
				Bundle bundle=new Bundle();
				bundle.putString("success", "false");
				intent.putExtras(bundle);
				BindPhoneNumAty.this.setResult(Activity.RESULT_OK,intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

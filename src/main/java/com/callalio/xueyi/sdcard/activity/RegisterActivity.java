/*
 * Runs a phone-number registration screen: it checks the typed number, starts a background request
 * for a verification code and parses the server's XML reply. The `state` field records which
 * request is in flight; `requestVerifyCode` sets it to 1, and `parseResponse` branches on values
 * 1, 2 and 3 together with the reply's `response` attribute. From that branch `parseResponse`
 * chooses the message posted to `codeHandler` and sets `step`, `applyId`, `errorMessage` or the
 * stored user ID. Click listeners, the threads and the countdown runnable are each given this
 * activity so they can call back into its package-level fields and methods. Resume and pause are
 * forwarded to JPush and the analytics helper.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class RegisterActivity extends Activity {

	EditText phoneEdit, codeEdit, nameEdit, passwordEdit;
	Button getCodeButton, registerButton;
	private RelativeLayout backLayout;
	String applyId = "";
	AlertDialog dialog;
	boolean isRegistering = false;
	int step = 1; // 1 表示第一步，手机号注册 2 表示第二步，设置密码
	Handler handler;

	private TextView agreementText;

	Dialog progressDialog;

	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_lay);
		XyApplication.getInstance().addActivity(this);
		initViews();
	}

	// Toast优化（避免重复显示）
	public void showToast(String str){
		if (toast != null) {
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}else {
			toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * 使用正则表达式验证手机号码合法性
	 * @param phone
	 * @return
	 */
	public boolean isValidPhone(String phone){
		// The whole string must be 11 characters: a leading 1, a second character from the listed
		// class, then nine digits, so 13812345678 matches and 12812345678 does not.
		String regex = "^[1][3,4,5,7,8][0-9]{9}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phone);
		boolean isPhone = m.matches();
		return isPhone;
	}


	private void initViews() {
		// Created here, on the thread running onCreate, so it posts to the main looper.
		handler = new Handler();
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		nameEdit = (EditText) findViewById(R.id.et_name);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		backLayout= (RelativeLayout) findViewById(R.id.rl_back);
		// Each listener receives this activity and calls back into its methods.
		backLayout.setOnClickListener(new BackClickListener(this));
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		
		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		agreementText = (TextView) findViewById(R.id.tv_lookxy);
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementText.setOnClickListener(new UserAgreementClickListener(this));
	}

	/**
	 * 点击手机的返回键时执行
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the slide animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	final void startCountdown() {
		new RegisterThread(this).start();
	}

	public String phoneNumber, userName, countryCode, email;
	short state = 0;

	/**
	 * 校验手机号是否有效，有效时获取验证码
	 */
	final void requestVerifyCode() {
		// Marks a code request, so the reply handled by parseResponse takes the state 1/2
		// branches.
		state = 1;
		phoneNumber = phoneEdit.getText().toString();
		if (phoneNumber.equals("")) {
			showToast("手机号不能为空！");
			phoneEdit.requestFocus();
		}else if (phoneNumber.length() == 11 && this.isValidPhone(phoneNumber)) {
			showToast("开始获取验证码！");
			// Message 9 is queued before the request thread starts, so it reaches the handler
			// ahead of any message posted from the reply.
			codeHandler.sendEmptyMessage(9);
			new SendCodeThread(this).start();
		}else {
			showToast("手机号格式不正确");
			// An invalid number clears the field and refocuses it for re-entry.
			phoneEdit.setText("");
			phoneEdit.requestFocus();
		}
	}

	int countdown = 0;

	Runnable countdownTask = new CountdownRunnable(this);

	String errorMessage = "";

	Handler codeHandler = new RegisterHandler(this);

	/**
	 * Returns true only when the root's response attribute is "success"; "error", any other value
	 * and every caught exception return false. For example, response="success" with state 1 sets
	 * step to 2, reads the first ApplyID text into applyId and posts 14, while "error" reads the
	 * first msg text into errorMessage and posts 11, preceded by 0 when state is 1 or 2.
	 */
	boolean parseResponse(final InputStream stream) {
		boolean has = true;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 从factory获取DocumentBuilder实例
		try {
			DocumentBuilder db = factory.newDocumentBuilder();

			Document doc = db.parse(stream);
			// 获取根节点
			Element root = doc.getDocumentElement();
			Logger.logDebug(Logger.version, "root的名字-->" + root.getNodeName());
			//得到标签中是response属性的值
			String s = root.getAttribute("response");
			Logger.logDebug(Logger.version, "s的值-->" + s);
			switch (s) {
				case "success":
					if (state == 1 || state == 2) {// 请求验证码
						step = 2;
						applyId = root.getElementsByTagName("ApplyID").item(0).getFirstChild().getNodeValue();
						codeHandler.sendEmptyMessage(14);
						Logger.logDebug(Logger.version, "获取验证码成功-------->" + "applyID--->" + applyId);
					} else if (state == 3) {// 注册
						// State 3 posts 10 and stores the first UserID value through
						// SettingsStore.
						codeHandler.sendEmptyMessage(10);
						//将用户ID存储
						SettingsStore.setUserId(this, XmlUtils.getXmlNodeValue(root, "UserID", 0));
						Logger.logDebug(Logger.version, "注册成功-------->" + XmlUtils.getXmlNodeValue(root, "UserID", 0));
					}
					break;
				case "error":
					if (state == 1 || state == 2) {// 获取验证码
						codeHandler.sendEmptyMessage(0);
					}
					errorMessage = root.getElementsByTagName("msg").item(0).getFirstChild().getNodeValue();
					codeHandler.sendEmptyMessage(11);
					Logger.logDebug(Logger.version, "注册失败--失败信息---->" + errorMessage );
					has = false;
					break;
				default:
					has = false;
					break;
			}
		}catch (ParserConfigurationException e){
			showToast("文件解析:解析配置出错！");
			Logger.logDebug(Logger.version, "文件解析:解析配置出错！");
			e.printStackTrace();
			has = false;
		}
		catch (SAXException e) {
			showToast("文件解析:SAX出错！");
			Logger.logDebug(Logger.version, "文件解析:SAX出错！");
			e.printStackTrace();
			has = false;
		} catch (IOException e) {
			showToast("文件解析:读写出错！");
			Logger.logDebug(Logger.version, "文件解析:读写出错！");
			e.printStackTrace();
			has = false;
		} catch (Exception e) {
			showToast("文件解析:SAX出错----------");
			Logger.logDebug(Logger.version, "文件解析:SAX出错----------");
			e.printStackTrace();
			has = false;
		}
		return has;
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters; a byte below 0x10 is
	 * padded, so 0x0A becomes "0a" rather than "a".
	 */
	final String md5(final String s) {
		final String MD5 = "MD5";
		final String UTF_8 = "UTF-8";
		MessageDigest digest = null;
		try {
			// Create MD5 Hash
			digest = MessageDigest.getInstance(MD5);
			digest.reset();
			digest.update(s.getBytes(UTF_8));
		} catch (NoSuchAlgorithmException e) {
			Logger.logDebug(Logger.version, "NoSuchAlgorithmException caught!");
			// The process exits when the platform has no MD5 implementation.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte messageDigest[] = digest.digest();

		// Create Hex String
		StringBuilder hexString = new StringBuilder();
		for (byte aMessageDigest : messageDigest) {
			if (Integer.toHexString(0xFF & aMessageDigest).length() == 1)
				hexString.append("0").append(
						Integer.toHexString(0xFF & aMessageDigest));
			else
				hexString.append(Integer.toHexString(0xFF & aMessageDigest));
		}
		return hexString.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both services are paired with the matching calls in onPause.
		JPushInterface.onResume(this);				
		AnalyticsHelper.trackResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		AnalyticsHelper.trackPause(this);
	}
}

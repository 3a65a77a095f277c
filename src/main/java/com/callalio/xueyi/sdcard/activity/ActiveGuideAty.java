/*
 * Runs online activation of the app against a serial number. onCreate loads the machine code and
 * account from the "SETTINGInfos" preferences before initViews builds the form. onClick checks the
 * 16-character serial locally. It also checks the phone number and 5-character code when the
 * "mobile" setting is "0", then starts an ActivationThread. Errors travel as Messages to
 * resultHandler with an int "type" and a string "error". parseActivationResponse turns the
 * server's XML reply into such a message or a logged-in state, and the static isSerialValid and
 * closeInstance are also used by the offline activation screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.school.LoginManager;
import com.callalio.xueyi.sdcard.tools.AppInfo;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.tools.VersionUpdater;
import com.callalio.xueyi.sdcard.tools.XmlUtils;
import com.callalio.xueyi.sdcard.tools.XueYiCardActiveKey;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
  * Class description：激活引导页
  */
@SuppressLint("SimpleDateFormat")
public class ActiveGuideAty extends Activity implements View.OnClickListener{
	private LinearLayout runningFailLayout;
	/**
	 * Created once when the class loads, from the application context, and shared by every
	 * instance for the verification-code request.
	 */
	public static RequestQueue requestQueue = Volley.newRequestQueue(XyApplication.getAppContext());
	AnimationDrawable runningAnimation;
	Button activeButton;
	EditText phoneInput, serialNumberInput;
	private EditText verificationCodeInput, emailInput, qqInput, schoolNameInput;
	ImageView runningImage;
	TextView runningWord;
	TextView errorTextView;
	private static Boolean exitConfirmed = false;
	String machineCode;
	String serialNumber;
	String phoneNumber;
	String verificationCode, email, qq, activationNumber;
	String savedActiveCode;
	String username, userId;
	SharedPreferences prefs;
	int statusCode;
	/**
	 * Set from the "offlineCheck" extra; when true the back key opens the log-out dialog and is
	 * consumed.
	 */
	private boolean offlineCheck = false;
	
	/**
	 * Most recently created screen, kept so closeInstance can finish it from another activity, as
	 * the offline screen does after a successful activation.
	 */
	private static ActiveGuideAty instance;
	/**
	 * Only the value "login" changes behaviour, in onBackPressed.
	 */
	private String page;
	private int pendingState=0;

	// 是否是从注册页跳转过来的标识
	boolean fromRegister = false;
	/** 验证码发送是否已超时 */
	Boolean timeoutReached = false;
	/** 验证码等待倒计时Handler */
	Handler timerHandler = new CountdownHandler(ActiveGuideAty.this);
	/** 验证码等待总时间，单位：秒 */
	int countdownTotal = 60;
	/** 这是返回错误信息的 */
	private TextView returnErrorView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_guide_new);
		instance = this;
		XyApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		// A missing or empty "page" extra leaves page null.
		if (intent.getStringExtra("page")!=null&&!intent.getStringExtra("page").equals("")) {
			page = intent.getStringExtra("page");
		}
		fromRegister = intent.getBooleanExtra("fromRegisterActivity", false);
		// 是否验证序列号
		offlineCheck = intent.getBooleanExtra("offlineCheck", false);
		// Machine code, user name and user ID are read up front because sendVerificationCode sends
		// all three and onClick hands the machine code to ActivationThread.
		prefs = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		machineCode = SettingsStore.getApkMachineCode(this);
		username = prefs.getString("Username", "");
		userId = prefs.getString("UserID", "");
		// Must follow the prefs read above, since initViews uses prefs to prefill the serial.
		initViews();
	}

	/**
	 * 初始化各控件
	 */
	private void initViews() {
		findViewById(R.id.barActive).setVisibility(View.GONE);
		findViewById(R.id.layoutQQ).setVisibility(View.INVISIBLE);
		findViewById(R.id.layoutSchool).setVisibility(View.INVISIBLE);
		findViewById(R.id.layoutMail).setVisibility(View.INVISIBLE);
		// QQ, school and email rows are always hidden; the register flow additionally shows the
		// title bar as step 3 of 3, the try-online button and a back handler on the title.
		if (fromRegister) {
			findViewById(R.id.barActive).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.basic_text_title)).setText("激活(3/3)");
			findViewById(R.id.layoutQQ).setVisibility(View.INVISIBLE);
			findViewById(R.id.layoutSchool).setVisibility(View.INVISIBLE);
			findViewById(R.id.layoutMail).setVisibility(View.INVISIBLE);
			findViewById(R.id.btn_TryOnLine).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_TryOnLine).setOnClickListener(new ActiveGuideClickListener(this));
			findViewById(R.id.basic_btn_title_left_layout).setOnClickListener(new ActiveGuideFinishClickListener(this));
		}
		
		returnErrorView = (TextView) findViewById(R.id.return_error);
		phoneInput = (EditText) findViewById(R.id.et_phone_number);
		phoneInput.addTextChangedListener(new SpacingTextWatcher(this));
		verificationCodeInput = (EditText) findViewById(R.id.et_input_verification_code);
		emailInput = (EditText) findViewById(R.id.et_input_email);
		qqInput = (EditText) findViewById(R.id.et_input_QQ);
		schoolNameInput = (EditText) findViewById(R.id.et_input_school_name);

		// 配置项 mobile 不为 "0" 时，隐藏手机号和验证码的布局
		if (!(com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("mobile").equals("0"))) {
			findViewById(R.id.phoneLayout).setVisibility(View.GONE);
			findViewById(R.id.verificationCodeLayout).setVisibility(View.GONE);
		}
		sendCodeButton = (Button) findViewById(R.id.btn_get_verification_code);
		sendCodeButton.setOnClickListener(sendCodeClickListener);
		activeButton = (Button) findViewById(R.id.btn_ActiveOnLine);
		activeButton.setOnClickListener(this);
		runningImage = (ImageView) findViewById(R.id.imv_running);
		runningWord = (TextView) findViewById(R.id.imv_running_word);
		runningFailLayout = (LinearLayout) findViewById(R.id.imv_running_fail);
		runningFailLayout.setOnClickListener(new ActiveGuideClickListener2(this));
		// The running animation is the image's background drawable, so the resource must be set
		// before getBackground is cast to AnimationDrawable.
		runningImage.setBackgroundResource(R.anim.running);
		runningAnimation = (AnimationDrawable) runningImage.getBackground();
		serialNumberInput = (EditText) findViewById(R.id.editSerialNumber);
		serialNumberInput.addTextChangedListener(new ActiveGuideTextWatcher(this));
		serialNumberInput.setOnFocusChangeListener(new ActiveGuideFocusListener(this));
		errorTextView = (TextView) findViewById(R.id.txtError);

		// Prefills only a stored serial of exactly 16 characters, the same length
		// checkSerialNumber accepts.
		if (prefs.getString("apk_serial_number", null) != null
				&& (prefs.getString("apk_serial_number", null).length() == 16)) {
			serialNumberInput.setText(prefs.getString("apk_serial_number", null));
		}
	}

	/**
	 * 验证码超时
	 */
	final void onCodeTimeout() {
		timeoutReached = true;
		timerHandler.sendEmptyMessage(1);
	}

	/* 发送验证码按钮 */
	Button sendCodeButton;
	/**
	 *  发送验证码的监听
	 */
	private View.OnClickListener sendCodeClickListener = new VerifyCodeClickListener(this);

	/** 邮箱验证正则表达式 */
	private Pattern emailPattern = Pattern
			.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

	/**
	 * 发送手机验证码请求
	 */
	public void sendVerificationCode() {
        // Clears the previous error and failure views so stale messages are not left showing while
        // the request runs.
        returnErrorView.setVisibility(View.GONE);
		errorTextView.setVisibility(View.INVISIBLE);
		runningFailLayout.setVisibility(View.INVISIBLE);
		// Sends the phoneNumber and serialNumber fields as they stand, so they must already hold
		// the values to send; activationType is always "0".
		Map<String, String> params = new HashMap<String, String>();
		params.put("RegAction", "SendMobileCode");
		params.put("UserRegMobile", phoneNumber);
		params.put("SerialNumber", serialNumber);
		params.put("activationType", String.valueOf(0));
		params.put("MachineNumber", machineCode);
		// The single-argument URLEncoder.encode uses the platform default charset.
		params.put("username", URLEncoder.encode(username));
		params.put("userid", userId);
        // Builds the final request URL from the endpoint address and this parameter map.
        String vCodeUrl = new ApiClient(XyApplication.getAppContext()).buildJsonUrl(
                "http://activation.example/TiFen/OnLineActivation.aspx", params);
		com.a.a.a.n vCodeRequest = new com.a.a.a.n(0,
				vCodeUrl, new VerifyCodeResponseListener(this),
				 new ActiveGuideErrorListener(this));
		Logger.logDebug("url", vCodeRequest.d());
		// 10000 ms timeout with zero retries and backoff 1, so a slow server fails once through
		// ActiveGuideErrorListener instead of the request being sent again.
		vCodeRequest.setRetryPolicy(new DefaultRetryPolicy(
				10000,
				0, 1f));
		requestQueue.add(vCodeRequest);
	}

	/** 隐藏运行标识 */
	final void hideRunningIndicator() {
		// Hides the spinner, its label and the failure layout together, and leaves errorTextView
		// as it was.
		runningImage.setVisibility(View.GONE);
		runningWord.setVisibility(View.GONE);
		runningFailLayout.setVisibility(View.GONE);
		runningAnimation.stop();
	}

	/** 展示运行标识 */
	public void showRunningIndicator() {
		runningFailLayout.setVisibility(View.GONE);
		errorTextView.setVisibility(View.GONE);
		runningImage.setVisibility(View.VISIBLE);
		runningWord.setVisibility(View.VISIBLE);
		// AnimationDrawable.start has no effect while it is already running, so stopping first
		// makes every call restart from the first frame.
		runningAnimation.stop();
		runningAnimation.start();
	}

	/**
	 * 展示运行失败标识
	 * 
	 * @param isFailed 是否展示失败布局
	 */
	public void setRunningFailed(boolean isFailed) {
		// The animation is stopped in both cases; with isFailed false nothing else changes, which
		// is how onDestroy uses it.
		if (runningAnimation.isRunning()) {
			runningAnimation.stop();
		}
		if (isFailed) {
			runningFailLayout.setVisibility(View.VISIBLE);
			errorTextView.setVisibility(View.VISIBLE);
			runningImage.setVisibility(View.INVISIBLE);
			runningWord.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing false only stops the running animation.
		setRunningFailed(false);
	}

	public void setActiveButtonEnabled(boolean enable) {
		activeButton.setEnabled(enable);
	}

	/**
	 * 校验邮箱格式
	 */
	public boolean isValidEmail(String email) {
		// The whole string must match: characters from the allowed local-part set, one @, then
		// dot-separated labels of letters, digits and hyphens; onClick calls this only for a
		// non-empty email.
		return emailPattern.matcher(email).matches();
	}

	/**
	 * 隐藏焦点和键盘
	 */
	private void hideKeyboard() {
		View view = getCurrentFocus();
		// With no focused view there is no window token, so the keyboard is left alone.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (v.getId() == R.id.btn_ActiveOnLine) {
			// The button stays disabled for the whole attempt; each validation failure below
			// re-enables it, while the path that starts ActivationThread does not.
			setActiveButtonEnabled(false);
			// The serial is trimmed, upper-cased and stripped of spaces, so input typed in lower
			// case and grouped with spaces is checked as 16 upper-case characters.
			serialNumber = serialNumberInput.getText().toString().trim().toUpperCase().replace(" ", "");
			if (checkSerialNumber(serialNumber)) {
				// With no network, a type-1002 message is posted and the same text is also written
				// straight into errorTextView.
				if (!NetworkUtils.isNetworkAvailable(this)) {
					setActiveButtonEnabled(true);
					Message message = new Message();
					message.getData().putInt("type", 1002);
					message.getData().putString("error", "设备未联网，请联网或选择离线激活！");
					resultHandler.sendMessage(message);
					isActivating = false;
					errorTextView.setText("设备未联网，请联网或选择离线激活！");
					setRunningFailed(true);
				} else {
					// Phone and code are required only when the "mobile" setting is "0", the same
					// condition under which initViews keeps their rows visible.
					if (com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("mobile").equals("0")) {
						phoneNumber = phoneInput.getText().toString().trim().replace(" ", "");
						// Only the length is checked after removing spaces, not that the
						// characters are digits.
						if (phoneNumber.length() != 11) {
							errorTextView.setText("请输入11位手机号码");
							setActiveButtonEnabled(true);
							setRunningFailed(true);
							return;
						}
						verificationCode = verificationCodeInput.getText().toString().trim().replace(" ", "");
						if (verificationCode.length() != 5) {
							errorTextView.setText("请输入5位验证码");
							setRunningFailed(true);
							setActiveButtonEnabled(true);
							return;
						}
					}
					// Email is optional: an empty value passes, and anything else must match
					// emailPattern.
					email = emailInput.getText().toString().trim().replace(" ",
							"");
					if (!TextUtils.isEmpty(email) && !isValidEmail(email)) {
						setActiveButtonEnabled(true);
						setRunningFailed(true);
						ToastUtils.showToast(this, "请输入正确的邮箱", Toast.LENGTH_SHORT);
						errorTextView.setText("请输入正确的邮箱");
						return;
					}
					// QQ and school text are taken without validation; the school field is stored
					// in activationNumber.
					qq = qqInput.getText().toString().trim().replace(" ", "");
					activationNumber = schoolNameInput.getText().toString().trim().replace(" ", "");
					if (getCurrentFocus() != null) {
						inputMethodManager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					// The spinner is shown first, then ActivationThread starts with the machine
					// code loaded in onCreate.
					showRunningIndicator();
					new ActivationThread(this, machineCode, this).start();
				}
			} else {
				// The invalid-serial message has already been posted by checkSerialNumber.
				setActiveButtonEnabled(true);
			}
			// Uploaded for every press that gets past the early returns, whether or not the serial
			// was valid; the phone, code and email failures return before reaching it.
			SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this),
					SettingsStore.getUsername(this), this.getClass().getName(),
					getString(R.string.ACTIVATION_ONLINE_EVENT_ID), "在线激活按钮");
		}
	}

	/*
	 * 激活操作是否进行中
	 */
	boolean isActivating = false;

	/*
	 * 激活结果处理器
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new ActivationHandler(this);

	/**
	 * A length other than 16, or a non-zero result from verifSerialNumber, posts a type-1000
	 * serial error and returns false. An exception from the check is swallowed, so the method
	 * returns false without posting any message.
	 */
	synchronized boolean checkSerialNumber(String serialNumber) {
		boolean result = false;
		if (serialNumber.length() != 16) {
			Message message = new Message();
			message.getData().putInt("type", 1000);
			message.getData().putString("error", "序列号输入有误");
			resultHandler.sendMessage(message);
			isActivating = false;
		} else {
			try {
				XueYiCardActiveKey verifCSharp = new XueYiCardActiveKey();
				if (verifCSharp.verifSerialNumber(serialNumber) != 0) {
					Message message = new Message();
					message.getData().putInt("type", 1000);
					message.getData().putString("error", "序列号输入有误");
					resultHandler.sendMessage(message);
					isActivating = false;
				} else {
					result = true;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

    /**
     * Reads date as the digits after a "20" prefix: characters 0-3 are the year, 4-5 the month and
     * 6-7 the day, so date needs at least six digits or substring throws. The first character of
     * SNCode gives a count through getSerialCharValue, and the second character picks the unit: D
     * days, W weeks, M months, Y years. Returns true only while the start date plus that count is
     * still after now.
     */
    public static boolean isSerialValid(int date, String SNCode) {

        String dateString = "20" + date;
        int iYear = Integer.parseInt(dateString.substring(0, 4));

        int iMonth = Integer.parseInt(dateString.substring(4, 6));
        int iDay = Integer.parseInt(dateString.substring(6, 8));
        char serialFirstC = SNCode.charAt(0);
        int iValid = getSerialCharValue(serialFirstC);
        SimpleDateFormat usedataFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar usedata = Calendar.getInstance();
        // set below replaces only year, month and day, so usedata keeps the current time of day
        // and the comparison is made at that time.
        Calendar nowdata = Calendar.getInstance();
        char serialSecondC = SNCode.charAt(1);
        switch (serialSecondC) {
            case 'D':
                // Calendar months are zero-based, so the parsed month is decremented before set.
                iMonth--;
                usedata.set(iYear, iMonth, iDay);
                // For a first character that maps to 2 and unit 'D', validity ends two days after
                // the start date, at the current time of day.
                usedata.add(Calendar.DAY_OF_YEAR, iValid);
                if (usedata.after(nowdata)) {
                    return true;
                } else {
                    return false;
                }

            case 'W':
                iMonth--;
                usedata.set(iYear, iMonth, iDay);
                usedata.add(Calendar.WEEK_OF_YEAR, iValid);
                if (usedata.after(nowdata)) {
                    return true;
                } else {
                    return false;
                }
            case 'M':
                iMonth--;
                usedata.set(iYear, iMonth, iDay);
                usedata.add(Calendar.MONTH, iValid);
                if (usedata.after(nowdata)) {
                    return true;
                } else {
                    return false;
                }
            case 'Y':
                iMonth--;
                usedata.set(iYear, iMonth, iDay);
                usedata.add(Calendar.YEAR, iValid);
                if (usedata.after(nowdata)) {
                    return true;
                } else {
                    return false;
                }
        }
        // Reached only when the second character is not D, W, M or Y.
        return false;
    }

    /**
     * Maps one serial character to a count from 1 to 23, in the order listed. Characters not
     * listed, such as A, 0, 1 and 5, give 0, which makes isSerialValid compare the start date
     * itself with now.
     */
    private static int getSerialCharValue(char randSerial) {
		int iValid = 0;
		switch (randSerial) {
		case 'C':
			iValid = 1;
			break;
		case 'D':
			iValid = 2;
			break;
		case 'F':
			iValid = 3;
			break;
		case 'G':
			iValid = 4;
			break;
		case 'H':
			iValid = 5;
			break;
		case 'J':
			iValid = 6;
			break;
		case 'K':
			iValid = 7;
			break;
		case 'M':
			iValid = 8;
			break;
		case 'P':
			iValid = 9;
			break;
		case 'Q':
			iValid = 10;
			break;
		case 'R':
			iValid = 11;
			break;
		case 'T':
			iValid = 12;
			break;
		case 'V':
			iValid = 13;
			break;
		case 'W':
			iValid = 14;
			break;
		case 'X':
			iValid = 15;
			break;
		case 'Y':
			iValid = 16;
			break;
		case '2':
			iValid = 17;
			break;
		case '3':
			iValid = 18;
			break;
		case '4':
			iValid = 19;
			break;
		case '6':
			iValid = 20;
			break;
		case '7':
			iValid = 21;
			break;
		case '8':
			iValid = 22;
			break;
		case '9':
			iValid = 23;
			break;
		default:
			break;
		}
		return iValid;
	}

	/**
	 * 提示信息用无需布局文件
	 */
	final void showToast(String msg) {
		Toast.makeText(ActiveGuideAty.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 解析激活响应结果，并通知UI线程更新结果
	 */
	public boolean parseActivationResponse(InputStream inputStream) {
		boolean resBoolean = false;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Disallowing DOCTYPE declarations shuts out external entities and entity expansion in
			// the server reply; if the parser rejects the feature, parsing goes on with the
			// defaults.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			Document dom = builder.parse(inputStream);
			Element root = dom.getDocumentElement();
			// A root attribute response="error" marks failure; the server's msg text is used when
			// it is non-empty, otherwise a generic activation-failed text, and a type-1000 message
			// is posted.
			if (root.getAttribute("response").equals("error")) {
				Message message = new Message();
				message.getData().putInt("type", 1000);

				// 请求失败时，判断服务端是否响应错误及错误信息
				if (XmlUtils.getXmlNodeValue(root, "msg", 0).length() > 0) {
					message.getData().putString("error", XmlUtils.getXmlNodeValue(root, "msg", 0));
				} else {
					message.getData().putString("error", "激活失败！");
				}
				resultHandler.sendMessage(message);
			} else {
				// Any other response value counts as success: the IDs are logged, is_login is
				// stored as true and the method returns true.
				String strUserID = XmlUtils.getXmlNodeValue(root, "UserID", 0);
				String strUserName = XmlUtils.getXmlNodeValue(root, "UserName", 0);
				String activationNumber = XmlUtils.getXmlNodeValue(root, "ActivationNumber", 0);
				Logger.logWarn("Activation", "UserID:" + strUserID);
				Logger.logWarn("Activation", "UserName:" + strUserName);
				Logger.logWarn("Activation", "ActivationNumber received");
				//保存登录状态为true 和激活码
				prefs.edit().putBoolean("is_login", true).apply();
				prefs.edit().putString("apk_active_code", savedActiveCode).apply();
				resBoolean = true;
				savedActiveCode = activationNumber;
			}

		} catch (DOMException e) {
			// Each parse failure posts a type-1000 message naming the failing layer (DOM, Parser,
			// SAX or IO), and the method returns false.
			e.printStackTrace();
			Message message = new Message();
			message.getData().putInt("type", 1000);
			message.getData().putString("error", "查询服务器的详细数据出错（DOM）");
			resultHandler.sendMessage(message);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			e.printStackTrace();
			Message message = new Message();
			message.getData().putInt("type", 1000);
			message.getData().putString("error", "查询服务器的详细数据出错（Parser）");
			resultHandler.sendMessage(message);
		} catch (SAXException e) {
			e.printStackTrace();
			Message message = new Message();
			message.getData().putInt("type", 1000);
			message.getData().putString("error", "查询服务器的详细数据出错（SAX）");
			resultHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			Message message = new Message();
			message.getData().putInt("type", 1000);
			message.getData().putString("error", "查询服务器的详细数据出错（IO）");
			resultHandler.sendMessage(message);
		}
		return resBoolean;
	}
	@Override
	public void onBackPressed() {
		// Back is redirected only when the screen was opened with page "login". The default finish
		// is skipped and the next screen is started. Province and grade setup is chosen when the
		// stored province is -2 or the grade is -1.
		if (page!=null&&page.equals("login")) {
			if (SettingsStore.getProvinceId(this)==-2||SettingsStore.getGradeId(this)==-1) {
				startActivity(new Intent(this, ChoiceProvinceAndGrade.class));
			}else {
				LoginManager.checkUserState2(this);
				startActivity(new Intent(this, MainActivity.class));
			}
		}else {
			super.onBackPressed();
		}
		
		
	}
	public static void closeInstance() {
		// Does nothing if no instance has been created yet.
		if (instance != null) {
			instance.finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
		// A new VersionUpdater is made on every resume and runs checkVersion unless it reports a
		// check already in progress.
		VersionUpdater versionUpdater = new VersionUpdater(this,
				AppInfo.getVersionName(this), true);
		if (!versionUpdater.isChecking()) {
			versionUpdater.checkVersion(false);
		}
	}

	private void showExitConfirm() {
		new AlertDialog.Builder(this)
		.setTitle("您还未激活，确定退出吗？")
		.setPositiveButton("试用", new ExitOnClickListener(this))
		.setNegativeButton("取消", null).create()
		.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With offlineCheck the back key is consumed after the log-out dialog opens; in the
		// register flow the exit dialog opens but the key still goes on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (offlineCheck) {
            	showLoginExitConfirm();
            	return true;
			}else if (fromRegister) {
				showExitConfirm();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showLoginExitConfirm() {
		new AlertDialog.Builder(this)
				.setNegativeButton("取消",new ActiveGuideDialogListener(this))
				.setPositiveButton("退出", new GuideExitListener(this))
				.setTitle("您还未激活,是否退出账号并重新登录?").show();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}

}

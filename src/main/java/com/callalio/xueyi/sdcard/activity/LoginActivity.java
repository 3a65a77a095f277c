/*
 * Runs the login screen: it decides whether a saved session can skip manual entry, sends the login
 * request, and routes the user to setup or the main screen. onCreate restores the province/grade
 * setup flag and registration flag, builds the views, pre-fills the username, and calls autoLogin
 * when the private "SETTINGInfos" prefs say a login happened before. autoLogin branches on network
 * availability and the stored activationState. It either proceeds offline, proceeds and then
 * re-checks the user online, or falls back to doLogin. Results come back through listener and
 * handler objects built with this activity, which lead to proceedToMain; proceedToMain opens the
 * next screen and finishes.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.school.GradeAreaLoader;
import com.callalio.xueyi.sdcard.school.LoginManager;
import com.callalio.xueyi.sdcard.tools.AppInfo;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.tools.VersionUpdater;
import com.callalio.xueyi.sdcard.tools.XueYiCardActiveKey;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//登录页
public class LoginActivity extends Activity {

	/**
	 * Private "SETTINGInfos" store holding is_login, Username and Password for auto-login;
	 * assigned in onCreate and written again by proceedToMain.
	 */
	SharedPreferences prefs;
	/**
	 * When this equals "1", proceedToMain leaves the activity without starting MainActivity even
	 * for activation states 1 and 2.
	 */
	String activationCode;
	/**
	 * Only created inside doLogin, so verifyUserInfo relies on doLogin having run earlier in this
	 * instance.
	 */
	private ApiClient requestSender;
	/**
	 * 密码输入框
	 */
	EditText passwordView;

	TextView messageView;
	private Toast toast;
	/**
	 * 用户名输入框
	 */
	EditText usernameView;

	Button loginButton;
	Button registerButton;
	Dialog loadingDialog;
	/**
	 * 显示密码的按钮
	 */
	ImageView hidePasswordView;
	boolean isLoggingIn = false;
	/**
	 * Set to 1 when onCreate restores a saved session before calling autoLogin.
	 */
	public int loginMode = 0;
	public static String savedPassword = "";
	/**
	 * Time of the last back press; onKeyDown measures its 2000 ms double-press window from it.
	 */
	private long lastBackPressTime = 0L;
	/**
	 * Defaults to true and is replaced in onCreate by the stored "isRegisterSuccess" value; when
	 * false, proceedToMain sends the user to R2Activity.
	 */
	private boolean isRegisterSuccess = true;
	VersionUpdater sessionHelper;

	int retryCount;
	String lastDate;
	String lastTime;
	int pendingCount;
	String pendingMessage;

	/**
	 * Listener and handler both receive this activity, so they can drive it after clicks and
	 * result messages.
	 */
	View.OnClickListener clickListener = new LoginViewClickListener(this);
	private Handler messageHandler = new LoginMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_lay);
		// proceedToMain does nothing while this flag is false, so it must be settled before any
		// auto-login.
		isSetupDone = SettingsStore.isInitGetProvinceGrade(LoginActivity.this);
		// Province and grade ids already above zero count as finished setup. The flag is then
		// persisted, and grade/area data is refreshed only when the network is up.
		if (!isSetupDone && SettingsStore.getProvinceId(LoginActivity.this) > 0&&SettingsStore.getGradeId(LoginActivity.this) > 0) {
			isSetupDone = true;
			SettingsStore.setInitGetProvinceGrade(LoginActivity.this, true);
			if(NetworkUtils.isNetworkAvailable(this)){
				new GradeAreaLoader(XyApplication.getInstance(),null).fetchGradeAndArea(true);
			}
		}
		isRegisterSuccess = com.callalio.xueyi.sdcard.tools.SettingsStore.getBoolean2("isRegisterSuccess",true);
		sessionHelper = new VersionUpdater(LoginActivity.this,
				AppInfo.getVersionName(this), true);
		initViews();


		XyApplication.getInstance().addActivity(this);
		// Prefs are read after initViews because the session restore below writes into the text
		// fields.
		prefs = getSharedPreferences("SETTINGInfos", MODE_PRIVATE);

		if (!com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Username").equals("")) {
			// 记住用户的名字每次登录的使用
			usernameView
					.setText(com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Username"));
		}
		// A saved session overrides the username pre-filled above and restores the password, then
		// starts autoLogin at once.
		if (prefs.getBoolean("is_login", false)) {
			usernameView.setText((prefs.getString("Username", "")));
			loginMode = 1;
			savedPassword = prefs.getString("Password", "");
			passwordView.setText(savedPassword);
			autoLogin();
		}

		findViewById(R.id.tv_nopwd).setOnClickListener(
				new ForgetPasswordListener(this));
	}

	/**
	 * Reuses one Toast so that repeated messages replace the current one instead of queueing new
	 * ones.
	 */
	public void showToast(String msg) {
		if (toast != null) {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();

		} else {
			toast = Toast.makeText(getApplicationContext(), msg,
					Toast.LENGTH_LONG);
			toast.show();
		}

	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		passwordView = (EditText) findViewById(R.id.et_password);
		usernameView = (EditText) findViewById(R.id.et_username);
		messageView = (TextView) findViewById(R.id.tv_login_msg);
		hidePasswordView = (ImageView) findViewById(R.id.iv_hidepassword);
		bindClickListeners();
		passwordView.addTextChangedListener(new PasswordTextWatcher(this));

	}

	private void bindClickListeners() {
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		hidePasswordView.setOnClickListener(clickListener);
	}

	/**
	 * MD5加密算法
	 */
	final String md5(String val) {
		// Returns the 32-character lowercase hex MD5 of the UTF-8 bytes; each byte is left-padded,
		// so 0x0A becomes "0a" rather than "a".
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(val.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			Logger.logDebug(Logger.version, "NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] m = md5.digest();// 加密
		StringBuilder sb = new StringBuilder();
		for (byte b : m) {
			if (Integer.toHexString(0xFF & b).length() == 1) {
				sb.append("0").append(Integer.toHexString(0xFF & b));
			} else {
				sb.append(Integer.toHexString(0xFF & b));
			}
		}
		return sb.toString();
	}

	boolean isSetupDone = false;

	/**
	 * 根据注册与激活状态跳转页面并且finish登录页面
	 */
	final void proceedToMain() {
		// When isSetupDone is false the whole body is skipped: no screen change, no dialog
		// dismissal, no finish.
		Logger.logDebug("WTF", "isRegisterSuccess = " + isRegisterSuccess);
		if (isSetupDone) {
			if(!isRegisterSuccess){
				Intent intent = new Intent(LoginActivity.this,R2Activity.class);
				intent.putExtra("fromRegisterActivity",true);
				startActivity(intent);
				finish();
			}else if(SettingsStore.getProvinceId(LoginActivity.this)==-2||
					SettingsStore.getGradeId(LoginActivity.this)==-1||
					com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("schoolId")<=0){
				Intent intent = new Intent(LoginActivity.this,R2Activity.class);
				intent.putExtra("fromRegisterActivity",true);
				startActivity(intent);
			}else{
				// isActivating stops a second call from starting MainActivity twice; paths that
				// start nothing reset it.
				if (!isActivating) {
					isActivating = true;
					int state = com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("activationState");
					if (state == 1 || state == 2) {
						if ("1".equals(activationCode)) {
							isActivating = false;
						}else{
							Intent iMain = new Intent(LoginActivity.this, MainActivity.class);
							LoginActivity.this.startActivity(iMain);
						}
					} else {
						isActivating = false;
					}

				}

			}
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
			// Persisting is_login makes the next onCreate take the auto-login path.
			prefs.edit().putBoolean("is_login", true).apply();
			finish();
		}
	}

	/**
	 * Sends the stored UserID and this device's machine code; ActivationCheckListener and
	 * ActivationErrorListener receive the outcome.
	 */
	public void verifyUserInfo(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("UserID"));
		map.put("machinecode", SettingsStore.getApkMachineCode(this));
		String url = requestSender.buildJsonUrl("http://service.example/TiFen/VerificationUserInfo.aspx", map);
		com.a.a.a.n objRequest = new com.a.a.a.n(0, url,new ActivationCheckListener(this),new ActivationErrorListener(this));
		Logger.logWarn("dev 验证接口", objRequest.d());
		objRequest.a(new com.a.a.f(10000, 0, 1.0f));
		XyApplication.requestQueue.a(objRequest);

	}
	public void checkRegistration() {
		// Reloads grade and area data; the LoginTrialCheck callback continues the flow with this
		// activity.
		new GradeAreaLoader(this,new LoginTrialCheck(this)).fetchGradeAndArea(false);
	}

	boolean isActivating = false;

	//显示激活的提示
	final void showActivateDialog(String msg) {
		// "激活" is handled by LoginActivateYesListener and "试用" by LoginActivateNoListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("激活");
		builder.setMessage(msg);
		builder.setPositiveButton("激活", new LoginActivateYesListener(this));
		builder.setNegativeButton("试用", new LoginActivateNoListener(this));
		builder.create().show();
	}

	/**
	 * Needs exactly 11 characters that parse as a long, a leading 1 and a second digit from 3 to
	 * 9. "13812345678" passes; "12812345678" fails on the second digit.
	 */
	public static boolean isValidPhone(String mobiles) {
		if (mobiles == null || mobiles.length() != 11)
			return false;
		try {
			Long.valueOf(mobiles);
		} catch (Exception e) {
			return false;
		}
		Pattern p = Pattern
				.compile("[1][3456789][\\d]{9}");
		Matcher m = p.matcher(mobiles);
		return m.find();
	}

	/**
	 * Static flag set just before proceedToMain on the offline success paths and on none of the
	 * online ones.
	 */
	public static boolean loginAllowed = false;



	//自动登录
	final void autoLogin() {
		// Without network, only states -1, 1 and 2 can let the user in; state 0 asks for a
		// connection.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// 根据用户的激活状态，判断是不是可以用离线登录。
			switch (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("activationState")) {
				case -1:
					if(!isActivationBlocked(false)) {
						loginAllowed = true;
						proceedToMain();
					}
					break;
				case 0:
					ToastUtils.showToast(this, "请先打开网络在登录哦~",Toast.LENGTH_LONG);
					break;
				case 1:
					// Trial check: with trialdays 7, a first start 7 whole days ago is still
					// allowed and 8 days is refused. A parse failure only prints the stack trace
					// and does nothing visible.
					if (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("trialdays") >= 0) {
						String firstStart = com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("tryStartTime");
						String currentTime = getCurrentTime();
						int daysUsed;
						try {
							firstStart = normalizeDate(firstStart);
							currentTime = normalizeDate(currentTime);
							daysUsed = daysBetween(firstStart, currentTime);
							Logger.logWarn("dev", "已经使用的天数" + daysUsed);
							if (daysUsed <= com.callalio.xueyi.sdcard.tools.SettingsStore
									.getInt2("trialdays")) {
								loginAllowed = true;
								proceedToMain();
							}else{
								ToastUtils.showToast(this, "您的试用已到期，请链接网络激活后试用！",Toast.LENGTH_LONG);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.showToast(this, "请先打开网络在登录哦~",Toast.LENGTH_LONG);
					}
					break;
				case 2:
					if (! isActivationBlocked(false)) {
						loginAllowed = true;
						proceedToMain();
					}
					break;
				default:
					break;
			}
		} else  {
			// Stays true when no shortcut applies, which sends a real request through doLogin.
			// Proceeding directly or a date parse failure sets it false, and checkUserState2 runs
			// instead.
			boolean isDoneLogin = true;
			switch (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("activationState")) {
				case 1:
					if (com.callalio.xueyi.sdcard.tools.SettingsStore.getInt2("trialdays") >= 0) {
						String firstStart = com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("tryStartTime");
						String currentTime = getCurrentTime();
						int daysUsed;
						try {
							firstStart = normalizeDate(firstStart);
							currentTime = normalizeDate(currentTime);
							daysUsed = daysBetween(firstStart, currentTime);
							Logger.logWarn("dev", "已经使用的天数" + daysUsed);
							if (daysUsed <= com.callalio.xueyi.sdcard.tools.SettingsStore
									.getInt2("trialdays")) {
								if (com.callalio.xueyi.sdcard.tools.SettingsStore.getBoolean2(
										"is_login", false)) {
									proceedToMain();
									isDoneLogin = false;
								}
							} else {
								Toast.makeText(LoginActivity.this, "账号试用期已到,请重新登录",
										Toast.LENGTH_SHORT).show();
							}
						} catch (ParseException e) {
							e.printStackTrace();
							isDoneLogin = false;
						}
					} else {
						Toast.makeText(LoginActivity.this, "账号试用期已到,请重新登录",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 2:
					// Passing true skips the serial-number checks, so only a saved username and a
					// prior login are needed.
					if (!isActivationBlocked(true)) {
						proceedToMain();
						isDoneLogin = false;
					}
					break;
				default:
					break;
			}
			if (isDoneLogin) {
				doLogin();
			} else {
				LoginManager.checkUserState2(this);
			}
		}
	}

	//  登录

	private void doLogin(){
		// The dialog is kept in loadingDialog so that proceedToMain and onActivityResult can
		// dismiss it later.
		messageView.setText("");
		SettingsStore.setInitData(LoginActivity.this,true);
		loadingDialog = new Dialog(LoginActivity.this, R.style.progress_dialog);
		loadingDialog.setContentView(R.layout.dialog);
		loadingDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView msg = (TextView) loadingDialog
				.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("正在登录……");
		loadingDialog.show();
		Map<String,String> map = new HashMap<String,String>();
		// The username is URL-encoded from the field, but the password comes from the stored
		// "Password" setting rather than passwordView.
		String name = usernameView.getText().toString();
		String encodeName = URLEncoder.encode(name);
		map.put("userName", encodeName);
		map.put("userPassword", com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Password"));

		requestSender = new ApiClient(LoginActivity.this);
		String url =requestSender.buildJsonUrl("http://service.example/User/Login.aspx", map);
		com.a.a.a.n jsObjRequest2 = new com.a.a.a.n(
				0, url,new LoginResponseListener(this),
				new LoginErrorListener(this));

		XyApplication.requestQueue.a(jsObjRequest2);
	}



	/**
	 * Turns slashes into dashes, e.g. "a/b/c" becomes "a-b-c", so the stored start time fits the
	 * dash pattern that daysBetween parses.
	 */
	final String normalizeDate(String d) {
		return d.contains("/") ? d.replace("/", "-") : d;
	}

	/**
	 *
	 * 判断激活状态，返回 true 表示不能登录
	 */
	private boolean isActivationBlocked(boolean isRegistered) {
		// 判断是否保存过用户名
		if (!com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("Username").equals(
				"")) {
			// 判断是否登录过
			if (com.callalio.xueyi.sdcard.tools.SettingsStore.getBoolean2("is_login", false)) {
				// Registered callers stop here. Others also need a stored serial number and active
				// code, and a serial longer than 10 characters is tested for expiry using its
				// characters at index 2 and 3.
				if (!isRegistered) {
					// 得到账户的序列号，判断序列号是否为空
					if (!com.callalio.xueyi.sdcard.tools.SettingsStore.getString2("apk_serial_number")
							.equals("")) {
						// 判断设备的激活码是否为空
						if (SettingsStore
								.getApkActiveCode(LoginActivity.this) == null) {
							ToastUtils.showToast(LoginActivity.this,
									"没有检测到激活信息，请重新激活！",
									Toast.LENGTH_LONG);
							return true;
						} else {
							XueYiCardActiveKey key = new XueYiCardActiveKey();
							// 序列号是否过期
							if (SettingsStore
									.getApkSerialNumber(LoginActivity.this) != null&& SettingsStore
									.getApkSerialNumber(LoginActivity.this)
									.length() > 10) {
								if (!ActiveGuideAty.isSerialValid(
										key.getDate(SettingsStore
												.getApkActiveCode(LoginActivity.this)),
										SettingsStore
												.getApkSerialNumber(LoginActivity.this)
												.substring(2, 4))) {
									ToastUtils.showToast(LoginActivity.this,
											"您的序列号已过期，请重新激活！",
											Toast.LENGTH_LONG);
									return true;
								}
							}
						}
					} else {
						ToastUtils.showToast(LoginActivity.this,
								"没有检测到激活信息，请重新激活！",
								Toast.LENGTH_LONG);
						return true;
					}
				}
			} else {
				// A saved username without a prior login also blocks.
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same pattern as daysBetween, so its output can be passed straight in.
	 */
	final String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	// 计算时间差
	public static int daysBetween(String fDate, String oDate)
			throws ParseException {
		// Both strings need a time part; a date-only string throws ParseException, which callers
		// catch.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sdf.parse(fDate));
		long time1 = calendar.getTimeInMillis();
		calendar.setTime(sdf.parse(oDate));
		long time2 = calendar.getTimeInMillis();
		// Integer division truncates: 47 hours gives 1 day, and an oDate earlier than fDate gives
		// a negative count.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		AnalyticsHelper.trackResume(this);
		// Runs after onCreate each time, so this stored username replaces whatever was pre-filled
		// there.
		usernameView.setText(SettingsStore.getUsername(this));
		// Skips the version check while one is still running, so returning to the screen doesn't
		// stack requests.
		if (!sessionHelper.isChecking()) {
			sessionHelper.checkVersion(false);
		}
	}

	@Override
	public void finish() {
		// The update dialog is dismissed before finishing so it doesn't outlive the activity
		// window.
		if (sessionHelper != null){
			sessionHelper.dismissUpdateDialog();
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		AnalyticsHelper.trackPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 用户输入的用户名与密码检验
	 * 
	 * @return true 用户输入合格
	 */
	final boolean validateInput() {
		// Checks run in order and only the first failure is reported: an empty username, fewer
		// than 3 characters, an empty password, then fewer than 6.
		boolean result = false;
		if (usernameView.length() < 1) {
			usernameView.requestFocusFromTouch();
			ToastUtils.showToast(usernameView.getContext(),
					"用户名不能为空！", Toast.LENGTH_SHORT);
		} else if (usernameView.length() < 3 && usernameView.length() > 0) {
			usernameView.requestFocus();
			usernameView.selectAll();
			ToastUtils.showToast(usernameView.getContext(),
					"用户名长度应为3-50位！", Toast.LENGTH_SHORT);
		} else if (passwordView.length() < 1) {
			passwordView.requestFocus();
			passwordView.selectAll();
			ToastUtils.showToast(usernameView.getContext(),
					"密码不能为空！", Toast.LENGTH_SHORT);
		} else if (passwordView.length() < 6) {
			passwordView.requestFocus();
			passwordView.selectAll();
			ToastUtils.showToast(usernameView.getContext(),
					"密码长度应为6-32位！", Toast.LENGTH_SHORT);
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press only shows a hint. A second one within 2000 ms broadcasts the
			// exit action and closes the app.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(LoginActivity.this, getString(R.string.ques_back_dialog_msgques), Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();

			} else {
				Intent intent = new Intent("login.broadcast.exit.action");
				sendBroadcast(intent);
				XyApplication.getInstance().exitApp();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Request 12 on success re-verifies the user. Otherwise it hides the dialog and
				// clears the stored is_login and Password, so the next launch skips auto-login.
				case 12: // 回调登录
				{

					String result = data
							.getStringExtra("success");
					if (result.equals("success")) {
						verifyUserInfo();
					} else {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("is_login", false);
						com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("Password","");
						Toast toast= Toast.makeText(this,"绑定手机号失败，请更换账号登录或者重新登录绑定",Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER,0,0);
						toast.show();
					}
				}
				break;

				case 1:{
					// Request 1 opens R2Activity and finishes when "success" is true. Otherwise it
					// forwards the result extras to messageHandler tagged with index 10.
					boolean isRegister = data.getExtras().getBoolean("success",false);
					if(isRegister){
						Intent r2Activity = new Intent(LoginActivity.this,
								R2Activity.class);
						r2Activity.putExtra("fromRegisterActivity",true);
						startActivity(r2Activity);
						finish();
					}else{
						Message msg = new Message();
						msg.setData(data.getExtras());
						msg.getData().putInt("index", 10);
						messageHandler.sendMessage(msg);
					}
				}
				break;

				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Settings screen that shows the stored user name, grade, area and school, and sends each row tap
 * to its editing screen while reporting a control event through SyncManager. onResume refreshes
 * these texts each time the screen returns, so edits made in child screens appear, and hides the
 * activation row when the stored active code and serial number pass ActiveGuideAty.isSerialValid.
 * Logout clears the login, grade, area and school settings, opens LoginActivity and finishes.
 * finish is overridden to fetch grade and area again first when init data is flagged.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.BaseSwipeBackActivity;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.school.GradeAreaLoader;
import com.callalio.xueyi.sdcard.tools.XueYiCardActiveKey;

public class SetUpAty extends BaseSwipeBackActivity implements
		View.OnClickListener {

	private TextView userNameText;
	private TextView gradeText;
	private TextView areaText;
	private TextView schoolText;

	public RelativeLayout layoutPersonal;
	public RelativeLayout layoutGrade;
	public RelativeLayout layoutArea;
	public Button logoutButton;
	public RelativeLayout layoutAbout;
	public RelativeLayout layoutActivate;
	/**
	 * Used only in onResume, to turn the stored active code into the date checked by
	 * isSerialValid.
	 */
	XueYiCardActiveKey activeKey = new XueYiCardActiveKey();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_setup);
		initTitleBar();
		titleText.setText(getResources().getText(R.string.setup));
		rightLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new SetUpBackListener(this));
		userNameText = (TextView) findViewById(R.id.tv_setup_userName);
		gradeText = (TextView) findViewById(R.id.tv_setup_NianJi);
		schoolText = (TextView) findViewById(R.id.tv_setup_School);
		areaText = (TextView) findViewById(R.id.tv_setup_DiYu);
		layoutPersonal = (RelativeLayout) findViewById(R.id.RL_setup_GeRen);
		layoutGrade = (RelativeLayout) findViewById(R.id.RL_setup_NianJi);
		layoutArea = (RelativeLayout) findViewById(R.id.RL_setup_DiYu);
		layoutAbout = (RelativeLayout) findViewById(R.id.RL_setup_GuanYu);
		layoutActivate = (RelativeLayout) findViewById(R.id.RL_setup_JiHuo);
		layoutPersonal.setOnClickListener(this);
		layoutGrade.setOnClickListener(this);
		layoutArea.setOnClickListener(this);
		layoutAbout.setOnClickListener(this);
		layoutActivate.setOnClickListener(this);
		findViewById(R.id.RL_Setup_School).setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.btn_setup_login_out);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch except logout starts its screen first and then uploads an event tagged with
		// this class name and that row's event ID string.
		switch (v.getId()) {
		case R.id.RL_setup_GeRen: {
			Intent i = new Intent(SetUpAty.this, UserCenter_SetUpAty.class);
			startActivity(i);
			SyncManager.uploadControlEvent(this,
					SettingsStore.getUserId(this),
					SettingsStore.getUsername(this), this.getClass().getName(),
					getString(R.string.PERSONAL_INFORMATION_EVENT_ID),
					"个人信息修改");
		}
			break;
		case R.id.RL_setup_NianJi:
			// The grade and province screens get isMainAty set to true.
			Intent mIntent = new Intent(SetUpAty.this, ChoiceGradeAty.class);
			mIntent.putExtra("isMainAty", true);
			startActivity(mIntent);
			SyncManager.uploadControlEvent(this,
					SettingsStore.getUserId(this),
					SettingsStore.getUsername(this),
					this.getClass().getName(),
					getString(R.string.GRADE_SETTING_EVENT_ID), "年级修改");
			break;
		case R.id.RL_setup_DiYu: {
			Intent intent = new Intent(SetUpAty.this, ChoiceProvinceAty.class);
			intent.putExtra("isMainAty", true);
			startActivity(intent);
			SyncManager.uploadControlEvent(this,
					SettingsStore.getUserId(this),
					SettingsStore.getUsername(this),
					this.getClass().getName(),
					getString(R.string.TERRITOR_SETTING_EVENT_ID), "地区切换");
		}
			break;
		case R.id.RL_Setup_School: {
			// No extras are passed, so SelectSchoolAty's fromRegister and offlineCheck flags stay
			// false and Back works normally there.
			Intent intent = new Intent(SetUpAty.this, SelectSchoolAty.class);
			startActivity(intent);
			SyncManager.uploadControlEvent(this,
					SettingsStore.getUserId(this),
					SettingsStore.getUsername(this),
					this.getClass().getName(),
					getString(R.string.SELECT_SCHOOL_EVENT_ID), "学校地区选择");
		}
			break;
		case R.id.RL_setup_GuanYu:
			Intent aboutIntent = new Intent(SetUpAty.this, AboutAty.class);
			startActivity(aboutIntent);
			SyncManager.uploadControlEvent(this,
					SettingsStore.getUserId(this),
					SettingsStore.getUsername(this),
					this.getClass().getName(),
					getString(R.string.ABOVE_EVENT_ID), "关于 软件信息等");
			break;
		case R.id.RL_setup_JiHuo:
			Intent jihuoItent = new Intent(SetUpAty.this, ActiveGuideAty.class);
			startActivity(jihuoItent);
			SyncManager.uploadControlEvent(this,
					SettingsStore.getUserId(this),
					SettingsStore.getUsername(this), this.getClass().getName(),
					getString(R.string.ACTIVATION_EVENT_ID), "账号激活");
			break;
		case R.id.btn_setup_login_out: {
			Intent intent = new Intent(SetUpAty.this, LoginActivity.class);
			// CLEAR_TOP removes any activities that sit above an existing LoginActivity in the
			// task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SharedPreferences mSharedPreferences = getSharedPreferences(
					"SETTINGInfos", Context.MODE_PRIVATE);
			// Each value goes through its own editor, and apply writes asynchronously, so these
			// three changes are not one atomic commit.
			mSharedPreferences.edit().putBoolean("is_login", false).apply();
			mSharedPreferences.edit().putString("Password", "").apply();
			mSharedPreferences.edit().putString("apk_serial_number", "")
					.apply();
			// The grade is reset to -1, the province to -2, and the school ID and activation state
			// to 0.
			SettingsStore.setInitGetProvinceGrade(SetUpAty.this, false);
			SettingsStore.setGradeId(SetUpAty.this, -1);
			SettingsStore.setProvinceId(SetUpAty.this, -2);
			com.callalio.xueyi.sdcard.tools.SettingsStore.saveString(
					"province_name", "");
			com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("grade_name",
					"");
			com.callalio.xueyi.sdcard.tools.SettingsStore.saveString(
					"province_name", "");
			com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("schoolName",
					"");
			com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt("schoolId", 0);
			com.callalio.xueyi.sdcard.tools.SettingsStore.saveInt(
					"activationState", 0);// 设置未激活
			SettingsStore.setApkActiveCode(SetUpAty.this, "");
			startActivity(intent);
			SyncManager.uploadControlEvent(this,
					SettingsStore.getUserId(this),
					SettingsStore.getUsername(this),
					this.getClass().getName(),
					getString(R.string.LOG_OUT_EVENT_ID), "退出登录");
			// Logout is the only branch that closes this screen; it returns right after the
			// overridden finish below.
			finish();
			return;
		}
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		userNameText.setText(SettingsStore.getUsername(this));// 用户名
		gradeText.setText(SettingsStore.getGradeName(this));// 年级
		areaText.setText(SettingsStore.getProvinceName(this));// 地区

		// The school text is overwritten only when a name is stored; an empty name leaves the
		// view's current text.
		String schoolName = com.callalio.xueyi.sdcard.tools.SettingsStore.getString("schoolName");
		if (schoolName.length() > 0) {
			schoolText.setText(schoolName);
		}
		// 判断卡是否过期，如果不过期，隐藏账号激活入口
		try {
			// The activation row is hidden only when the code and serial are non-null, the serial
			// has at least 16 characters, and the date decoded from the code passes isSerialValid
			// together with serial characters 2 and 3; for a serial starting "XY07" those are
			// "07". Any exception shows the row.
			if (SettingsStore.getApkActiveCode(this) != null
					&& SettingsStore.getApkSerialNumber(this) != null
					&& SettingsStore.getApkSerialNumber(this).length() >= 16
					&& ActiveGuideAty.isSerialValid(
							activeKey.getDate(SettingsStore
									.getApkActiveCode(this)), SettingsStore
									.getApkSerialNumber(this).substring(2, 4))) {
				layoutActivate.setVisibility(View.GONE);
			} else {
				layoutActivate.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			layoutActivate.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void finish() {
		if (SettingsStore.isInitData(XyApplication.getInstance())) {
			// Gets the application context, not this activity, which is about to close.
			GradeAreaLoader adader = new GradeAreaLoader(XyApplication.getInstance(), null);
			adader.fetchGradeAndArea(true);
		}
		super.finish();
	}
}

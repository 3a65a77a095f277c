/*
 * Drives the second step of registration: picking grade, region and school, each chosen through a
 * click listener, with the saved choices shown again in onResume. The isRegisterSuccess flag is
 * cleared on create and set only in onStop, when the stored school name and id, province id and
 * grade id all pass their checks. A successful result for request 1 checks the user state, fetches
 * grade and area data, opens MainActivity and closes this screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.school.GradeAreaLoader;
import com.callalio.xueyi.sdcard.school.LoginManager;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

/**
 * 注册第二页
 */
public class R2Activity extends BasicAty {
	private TextView gradeText;
	private TextView areaText;
	private TextView schoolText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cleared first, so the flag is true only after a later onStop finds the choices complete.
		SettingsStore.saveBoolean("isRegisterSuccess", false);
		setContentView(R.layout.activity_register_2);
		initTitle();
		bindClicks();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Requires a non-empty school name, schoolId > 0, provinceId > 0 and a grade id from 4 to
		// 6; a grade id of 3, for example, leaves the flag false.
		if (!"".equals(SettingsStore.getString2("schoolName"))
				&& SettingsStore.getInt2("schoolId") > 0
				&& com.callalio.xueyi.sdcard.activation.SettingsStore
						.getProvinceId(this) > 0
				&& com.callalio.xueyi.sdcard.activation.SettingsStore
						.getGradeId(this) >= 4
				&& com.callalio.xueyi.sdcard.activation.SettingsStore
						.getGradeId(this) <= 6) {
			SettingsStore.saveBoolean("isRegisterSuccess", true);
		}
	}

	private void bindClicks() {
		// 年级
		findViewById(R.id.RL_R2_NianJi).setOnClickListener(
				new GradeSelectClickListener(this));
		// 地区
		findViewById(R.id.RL_R2_DiYu).setOnClickListener(
				new RegionSelectClickListener(this));
		// 学校
		findViewById(R.id.RL_R2_School).setOnClickListener(
				new SchoolSelectClickListener(this));
		// 下一步
		findViewById(R.id.btnNextR2).setOnClickListener(
				new NextStepClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK leaves this screen; any other result just reaches the
		// base class.
		switch (requestCode) {
		case 1: {
			switch (resultCode) {
			case RESULT_OK:
				LoginManager.checkUserState2(this);
				new GradeAreaLoader(this, null).fetchGradeAndArea(true);
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
			}
		}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initTitle() {
		initTitleBar();
		titleText = (TextView) findViewById(R.id.basic_text_title);
		titleText.setText("设置(2/3)");
		// Hides the left title button, so the title bar gives no way back.
		findViewById(R.id.basic_btn_title_left_layout).setVisibility(View.GONE);

		gradeText = (TextView) findViewById(R.id.tv_R2_NianJi);
		areaText = (TextView) findViewById(R.id.tv_R2_DiYu);
		schoolText = (TextView) findViewById(R.id.tv_R2_School);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String gradeName = SettingsStore.getString2("grade_name");
		String provinceName = SettingsStore.getString2("province_name");
		String schoolName = SettingsStore.getString2("schoolName");
		// An empty name shows the prompt text for that field.
		if (!gradeName.equals("") && gradeName.length() > 0) {
			gradeText.setText(gradeName);
		} else {
			gradeText.setText("选择年级");
		}

		if (!provinceName.equals("") && provinceName.length() > 0) {
			areaText.setText(provinceName);
		} else {
			areaText.setText("选择地区");
		}

		if (!schoolName.equals("") && schoolName.length() > 0) {
			schoolText.setText(schoolName);
		} else {
			schoolText.setText("选择学校");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Here the checks are province id != -2 and grade id != -1, which differ from the
			// checks in onStop.
			if (!"".equals(SettingsStore.getString2("schoolName"))
					&& SettingsStore.getInt2("schoolId") > 0
					&& com.callalio.xueyi.sdcard.activation.SettingsStore
							.getProvinceId(this) != -2
					&& com.callalio.xueyi.sdcard.activation.SettingsStore
							.getGradeId(this) != -1) {
				// Both branches consume the back key, so back never closes this page; the toast
				// appears only when the choices are incomplete.
				return true;
			} else {
				ToastUtils.showToast(this, "还未完成注册不能退出哦！", Toast.LENGTH_SHORT);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);

	}
}

/*
 * Handles the next-step button of the registration screen. It proceeds only when a school name and
 * a positive school id are saved and the province and grade are not at -2 and -1; otherwise a
 * toast asks for all the information. If an activation code and a serial of at least ten
 * characters are stored and ActiveGuideAty.isSerialValid returns false for them, this screen
 * finishes. Otherwise registration is flagged as successful and ActiveGuideAty opens for a result.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.tools.XueYiCardActiveKey;

class NextStepClickListener implements View.OnClickListener {
	final R2Activity activity;

	NextStepClickListener(R2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!"".equals(com.callalio.xueyi.sdcard.tools.SettingsStore.getString("schoolName"))
				&& com.callalio.xueyi.sdcard.tools.SettingsStore.getInt("schoolId") > 0
				&& SettingsStore
				.getProvinceId(activity) != -2
				&& SettingsStore
				.getGradeId(activity) != -1){
			// The length check of at least 10 makes substring(2, 4) safe, since it needs four
			// characters; it passes the third and fourth characters of the serial along with the
			// date that XueYiCardActiveKey extracts from the activation code.
			if(SettingsStore.getApkActiveCode(activity)!=null&&SettingsStore.getApkActiveCode(activity).length()>0
					&&SettingsStore.getApkSerialNumber(activity)!=null&&SettingsStore.getApkSerialNumber(activity).length()>=10
					&&!ActiveGuideAty.isSerialValid(new XueYiCardActiveKey().getDate(SettingsStore.getApkActiveCode(activity)), SettingsStore.getApkSerialNumber(activity).substring(2, 4))){
				// MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP only when its static
				// instance is null; when it is not null, this screen just finishes.
				if(MainActivity.instance==null) {
					Intent mainActivityIntent = new Intent(activity,MainActivity.class);
					mainActivityIntent.setFlags(Intent
							.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(mainActivityIntent);
				}
				activity.finish();
			}else{
				// The registration flag is written before the guide screen is launched.
				com.callalio.xueyi.sdcard.tools.SettingsStore.saveBoolean("isRegisterSuccess",true);
				Intent intent = new Intent(activity,
						ActiveGuideAty.class);
				intent.putExtra("fromRegisterActivity", true);
				// Request code 1 identifies this launch when ActiveGuideAty's result comes back to
				// R2Activity.
				activity.startActivityForResult(intent, 1);
				SyncManager.uploadControlEvent(
						activity,
						SettingsStore.getUserId(activity),
						SettingsStore.getUsername(activity),
						getClass().getName(),
						activity.getString(R.string.BTN_NEXT_STEP_EVENT_ID),
						"下一步按钮");
			}
		}else{
			ToastUtils.showToast(activity,"设置全部信息以后才能进入下一步哦！",Toast.LENGTH_SHORT);
		}
	}
}

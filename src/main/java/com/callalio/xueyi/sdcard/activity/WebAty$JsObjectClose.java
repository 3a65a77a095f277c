package com.callalio.xueyi.sdcard.activity;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

/**
 * js交互返回 修改密码后使用
 */
class WebAty$JsObjectClose {

	final WebAty activity;

	WebAty$JsObjectClose(WebAty activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void close(String value) {

		if (value.contains("用户名：") && value.contains("密码：")) {

			String[] temp = value.split("密码：");
			String username = temp[0].replace("用户名：", "");
			SettingsStore.setUsername(activity, username);

			ToastUtils.showToast(activity, "您（" + username + "）的密码修改成功", Toast.LENGTH_SHORT);
		} else {
			ToastUtils.showToast(activity, "密码修改成功", Toast.LENGTH_SHORT);
		}

		// The page calls this on the web bridge's thread; finish clears the web view's cache,
		// which only the UI thread may touch.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}

}

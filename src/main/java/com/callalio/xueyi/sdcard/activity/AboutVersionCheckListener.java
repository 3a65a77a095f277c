/*
 * Handles a click on the about screen's version check: it records an analytics event, returns
 * early when ClickThrottle.isFastClick reports true, and otherwise starts one version check on
 * AboutAty guarded by that activity's static isVersionUpdateAvailable flag, then uploads a control
 * event for it.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;

class AboutVersionCheckListener implements View.OnClickListener {

    final AboutAty aboutActivity;

    AboutVersionCheckListener(AboutAty aboutActivity){
        this.aboutActivity = aboutActivity;
    }

    /**
     * The analytics event is sent before the throttle test, so clicks that return early are still
     * counted.
     */
    @Override
    public void onClick(View v) {

        // 添加统计事件
        AnalyticsHelper.trackEvent(XyApplication.getAppContext(),
                "0021_versionUpdate");
        // 点击事件增加单击间隔处理
        if (ClickThrottle.isFastClick()) {
            return;
        }

        // **********
        // 开始更新版本
        // **********
        if (!AboutAty.isVersionUpdateAvailable) { // 不等于true
            // The flag is set before checkVersionUpdate runs and this listener never clears it, so
            // once it is true, later clicks stop after the analytics event.
            AboutAty.isVersionUpdateAvailable = true;

            // 版本更新开始
            aboutActivity.checkVersionUpdate();

            // 版本更新控制点
            SyncManager.uploadControlEvent(aboutActivity, SettingsStore.getUserId(aboutActivity),
                    SettingsStore.getUsername(aboutActivity), getClass().getName(),
                    aboutActivity.getString(R.string.CHECK_VERSIONS_UP_EVENT_ID),
                    "检查版本更新");

        }
        // **********
        // 结束更新版本
        // **********
    }
}

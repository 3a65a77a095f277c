/*
 * On a failed init request, logs the ad value and shows the re-initialise prompt. When reinit is
 * true, it also stores true through SettingsStore.setInitData. It then posts 1000 so the progress
 * dialog can close.
 */
package com.callalio.xueyi.sdcard.activity;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class MainInitErrorListener implements x {
    private final MainActivity activity;
    private final boolean reinit;

    MainInitErrorListener(MainActivity activity, boolean reinit) {
        this.activity = activity;
        this.reinit = reinit;
    }

    @Override
    public void a(ad error) {
        Logger.logDebug("Dev:error_Response", error.toString());
        activity.showInitDialog("数据初始化失败,是否需要重新初始化？");
        if (reinit)
            SettingsStore.setInitData(activity, true);
        activity.handler.sendEmptyMessage(1000);
    }
}

/*
 * Starts at most one content update check per distinct date key: it compares a stored key with the
 * four characters at indices 4 to 7 of DeviceInfo.getCurrentTime and, when they differ, saves the
 * new key and starts a PaperDownloader check unless a download or check is already running.
 * Broadcasts that arrive while the activity stack is empty are ignored.
 */
package com.callalio.xueyi.sdcard.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.DeviceInfo;
import com.callalio.xueyi.sdcard.tools.PaperDownloader;

/**
 * 版本广播接收器<p/>
 */
public class VersionContentReceiver extends BroadcastReceiver {
    /**
     * 本地Sharedpreference配置类
     */
    public SharedPreferences prefs;
    /**
     * 当前上下文
     */
    private Context context;

    /**
     * 版本更新器
     */
    private PaperDownloader updater;
    /**
     * 上次版本更新时间
     */
    private String updateTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        /**若程序已经退出*/
        if (XyApplication.getInstance().activityStack != null && XyApplication.getInstance().activityStack.size() <= 0) {
            return;
        }
        // Built on every broadcast that passes the stack check, whether or not a check follows.
        updater = new PaperDownloader(context, false);
        /**获取当前上下文的sharedprefrence*/
        prefs = this.context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        /**获取本地上次更新时间**/
        updateTime = prefs.getString("UpdateContentTime", "");
        /**截取当前时间的第4到8位**/
        String curDay = DeviceInfo.getCurrentTime().substring(4, 8);
        /**与上次更新时间不同时检测版本**/
        if (updateTime.equals("") || !updateTime.equals(curDay)) {
            // The key is saved before the check starts, so a skipped or failed check is not
            // retried until the key changes.
            prefs.edit().putString("UpdateContentTime", curDay).commit();
            // isRunning is a static call covering any download, while isChecking reflects only the
            // instance just created.
            if (!PaperDownloader.isRunning() && !updater.isChecking()) {
                updater.startCheck(false);
            }
            Logger.logError("VersionContentReceiver", "VersionContentReceiver");
        }
    }
}

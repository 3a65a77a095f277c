/*
 * Handles storage broadcasts: on eject it warns the user and posts a delayed message to
 * SdCardHandler, which exits the app; on mount it rechecks storage and shows a success toast.
 * Broadcasts that arrive while the activity stack is empty are ignored.
 */
package com.callalio.xueyi.sdcard.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.SdCardCheck;
import com.callalio.xueyi.sdcard.tools.TimerUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

/**
 * SdCard监听广播接收类
 */
public class SdCardBroadCastReceiver extends BroadcastReceiver {

    /**
     * Created with the receiver; its only job is calling exitApp when a message arrives.
     */
    Handler handler = new SdCardHandler(SdCardBroadCastReceiver.this);

    @Override
    public void onReceive(Context context, Intent intent) {
        /**若程序已经退出，不处理广播**/
        if (XyApplication.getInstance().activityStack != null && XyApplication.getInstance().activityStack.size() <= 0) {
            return;
        }
        String action = intent.getAction();
        //SdCard被拔出设备，退出应用
        if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
            // The exit is scheduled only when SdCardCheck.isStorageReady(false) returns true.
            if (SdCardCheck.isStorageReady(false)) {
                if (XyApplication.getInstance().getTopActivity() != null) {
                    ToastUtils.showToast(XyApplication.getInstance().getTopActivity(), "SdCard被拔出，程序即将退出，请谅解", Toast.LENGTH_LONG);
                    TimerUtils.runDelayed(5000);
                }
                // The exit is posted one second later, and it is posted even when there is no top
                // activity to show the warning.
                handler.sendMessageDelayed(handler.obtainMessage(), 1000);
            }
        }
        //SdCard重新安装设备
        else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            // The return value is ignored here, so the success toast always follows a mount
            // broadcast.
            SdCardCheck.isStorageReady(true);
            ToastUtils.showToast(XyApplication.getInstance().getTopActivity(), "SdCard安装成功", Toast.LENGTH_LONG);
        }
    }
}

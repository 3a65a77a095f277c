/*
 * Shows the intent's msg extra as a short toast over the app's top activity when the index extra
 * is 1 and msg is present, unless fromAbout is explicitly false.
 */
package com.callalio.xueyi.sdcard.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;

/**
 * 显示消息提示的广播接收器
 */
public class MyContentReceiver extends BroadcastReceiver {

    public MyContentReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int index = intent.getExtras().getInt("index");
        Logger.logDebug("index", intent.getExtras().getInt("index") + "");
        // A missing index extra reads as 0, and any value other than 1 is only logged.
        if (index == 1) {
            if (null != intent.getExtras().getString("msg"))
                if (intent.getExtras().getBoolean("fromAbout", true))
                    Toast.makeText(XyApplication.getInstance().getTopActivity(), intent.getExtras().getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Ends the whole app through exitApp for any message it receives; the eject path of
 * SdCardBroadCastReceiver posts one with a one-second delay.
 */
package com.callalio.xueyi.sdcard.broadcast;

import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.constant.XyApplication;

/**
 * 此Handler用于SdCard被拔出后退出应用
 */
class SdCardHandler extends Handler {
    final SdCardBroadCastReceiver receiver;

    SdCardHandler(SdCardBroadCastReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        XyApplication.getInstance().exitApp();
    }
}

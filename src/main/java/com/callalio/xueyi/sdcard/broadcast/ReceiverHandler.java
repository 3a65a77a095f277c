/*
 * Owned by a ConnectionChangeReceiver; reads the type entry of each message's data bundle and, for
 * the 501 sent by the upload thread, calls showDialog on the handler's looper thread. Other types
 * are ignored.
 */
package com.callalio.xueyi.sdcard.broadcast;

import android.os.Handler;
import android.os.Message;

/**
 * 此Handler用于上传答题情况返回501时显示对话框
 */
class ReceiverHandler extends Handler {
    final ConnectionChangeReceiver receiver;

    ReceiverHandler(ConnectionChangeReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.getData().getInt("type")) {
            case 501:
                receiver.showDialog();
                break;
            default:
                break;
        }
    }

}

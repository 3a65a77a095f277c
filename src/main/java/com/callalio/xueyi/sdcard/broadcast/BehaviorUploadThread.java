/*
 * Background thread that sends the receiver's collected answer-behavior string, with the device
 * serial and machine numbers from preferences, to a remote service. A reply of true clears the
 * local records; a reply of 501 posts a message that makes the receiver's handler show a dialog.
 * The thread reads prefs, behaviorStr, behaviorDao and context from the receiver, so those must be
 * set before it starts.
 */
package com.callalio.xueyi.sdcard.broadcast;

import android.os.Message;

import com.callalio.xueyi.sdcard.xmlrequest.XmlRequest;

import java.util.HashMap;

/**
 * 此线程用于上传本机器答题情况
 */
class BehaviorUploadThread extends Thread {
    final ConnectionChangeReceiver receiver;

    BehaviorUploadThread(ConnectionChangeReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run() {
        HashMap<String, String> kaiFangDomain = new HashMap<>();
        HashMap<String, String> kaiFangNetKeyValue = new HashMap<>();
        kaiFangDomain.put("serialnumber", receiver.prefs.getString(
                "apk_serial_number", ""));
        kaiFangDomain.put("machineNumber",
                receiver.prefs.getString("apk_machine_code", ""));
        kaiFangNetKeyValue.put("behaviorstr", receiver.behaviorStr);
        String info = XmlRequest
                .request(receiver.context,
                        "http://service.example/TiFen/QuesUserBehaviorAdd.aspx",
                        kaiFangDomain, kaiFangNetKeyValue);
        // Any other reply leaves the records in the database for a later upload.
        if (info.equals("true")) {
            receiver.behaviorDao.clearRecords();
        } else if (info.equals("501")) {
            Message msg = new Message();
            // ReceiverHandler switches on this type entry in the data bundle, not on what.
            msg.getData().putInt("type", 501);
            receiver.handler.sendMessage(msg);
        }
    }
}

/*
 * Sends a "bad question" rating to the server on a background thread. It reads the device serial
 * and machine codes from the "SETTINGInfos" preferences as request headers, and posts the
 * question's score value, -1 and the timestamp as one behavior string. A "false" result keeps the
 * rating locally as a pending pair, "501" is passed on to the fragment's message handler, and any
 * other result is ignored. QuestionActionListener starts it only when a network is available.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.callalio.xueyi.sdcard.tools.DbInsertUtil;
import com.callalio.xueyi.sdcard.xmlrequest.XmlRequest;

import java.util.HashMap;
import java.util.Map;

class BadBehaviorUploader extends Thread {
    /**
     * Reaches the fragment whose activity, question bean and message handler the upload uses.
     */
    final QuestionActionListener listener;
    /**
     * Formatted as yyyy/MM/dd HH:mm:ss by the caller, and used unchanged in both the upload and
     * the local fallback.
     */
    final String time;

    BadBehaviorUploader(QuestionActionListener listener, String time) {
        this.listener = listener;
        this.time = time;
    }

    @Override
    public void run() {
        HashMap<String, String> headParamMap = new HashMap<String, String>();
        HashMap<String, String> entityParamMap = new HashMap<String, String>();
        SharedPreferences preferences = listener.fragment.paperActivity
                .getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        // Missing settings fall back to empty strings, so the request is still sent with blank
        // header values.
        String serialNumber = preferences.getString("apk_serial_number", "");
        String machineNumber = preferences.getString("apk_machine_code", "");
        headParamMap.put("serialnumber", serialNumber);
        headParamMap.put("machineNumber", machineNumber);

        // Example: score value "123" and time T give "123$-1$T"; the fallback below stores "-1$T"
        // against the score instead.
        entityParamMap.put("behaviorstr", listener.fragment.questionBean.getScore() +
                "$-1$" + time);
        String result = XmlRequest.request(listener.fragment.paperActivity,
                "http://api.example/TiFen/QuesUserBehaviorAdd.aspx", headParamMap, entityParamMap);
        if (result.equals("false")) {
            // upload failed: keep the behaviour locally
            DbInsertUtil.insertPair(listener.fragment.paperActivity, listener.fragment.questionBean
                    .getScore(), "-1$" + time);
        } else if (result.equals("501")) {
            // The code goes in the bundle under "type", the key ToolbarMessageHandler switches on.
            Message message = new Message();
            message.getData().putInt("type", 501);
            listener.fragment.messageHandler.sendMessage(message);
        }
    }
}

/*
 * Uploads the answer-behavior summary from ScoreResultAty in the background, identified by the
 * serial number and machine code stored in the SETTINGInfos preferences. A reply of "false" saves
 * answerRecords to the local database instead; a reply of "501" is passed to resultHandler, where
 * UploadResultHandler calls showLoading. Any other reply is ignored.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.DbInsertUtil;
import com.callalio.xueyi.sdcard.xmlrequest.XmlRequest;

import java.util.HashMap;

class UploadBehaviorThread2 extends Thread {
    final ScoreResultAty activity;

    UploadBehaviorThread2(ScoreResultAty scoreresultaty) {
        super();
        activity = scoreresultaty;
    }

    @Override
    public void run() {
        HashMap<String, String> hashmap = new HashMap<>();
        HashMap<String, String> hashmap1 = new HashMap<>();
        SharedPreferences sharedpreferences = activity.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        // Missing preference values are sent as empty strings.
        hashmap.put("serialnumber", sharedpreferences.getString("apk_serial_number", ""));
        hashmap.put("machineNumber", sharedpreferences.getString("apk_machine_code", ""));
        hashmap1.put("behaviorstr", activity.lastRecordSummary);
        String s = XmlRequest.request(activity, "http://api.example/TiFen/QuesUserBehaviorAdd.aspx", hashmap, hashmap1);
        if (s.equals("false")) {
            Logger.logDebug("\u505A\u9898\u60C5\u51B5\u4E0A\u4F20", "false\u8F6C\u5B58\u6570\u636E\u5E93");
            DbInsertUtil.insertPairs(activity, activity.answerRecords);
            return;
        }
        if (s.equals("501")) {
            // The code goes in the message's data bundle rather than in what, because
            // UploadResultHandler reads the "type" int.
            Message message = new Message();
            message.getData().putInt("type", 501);
            activity.resultHandler.sendMessage(message);
            Logger.logDebug("\u505A\u9898\u60C5\u51B5\u4E0A\u4F20", "501");
        }
    }
}

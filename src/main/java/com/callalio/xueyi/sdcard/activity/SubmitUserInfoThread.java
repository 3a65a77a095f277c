/*
 * Submits a question for the signed-in user on a background thread, sharing the activity's
 * uploadInProgress flag with UploadFileThread so that a thread finding it set returns without
 * doing anything. It sends a type 1 message to messageHandler, then reads UserID and Username from
 * the "SETTINGInfos" preferences. It posts them with the subject id, money and the activity's
 * pending and content text to questionAddUrl, and hands the reply stream to parseSubmitResponse.
 * Failures reach messageHandler as type 6 messages, with an "error" string except when an
 * exception is thrown.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SubmitUserInfoThread extends Thread {
    final TopicAnswerFreePresentAty activity;

    public SubmitUserInfoThread(TopicAnswerFreePresentAty aty) {
        super();
        activity = aty;
    }

    @Override
    public void run() {
        // Each return below clears the flag again, so a failed submission does not block later
        // ones.
        if (activity.uploadInProgress) {
            return;
        }
        activity.uploadInProgress = true;

        Message msg = new Message();
        msg.getData().putInt("type", 1);
        activity.messageHandler.sendMessage(msg);

        Map<String, String> params = new HashMap<String, String>();
        InputStream inStream;

        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "SETTINGInfos", Context.MODE_PRIVATE);
        // getString falls back to "". A missing key and a value that is blank after trimming both
        // end here with the user-info error and no request sent.
        if (sharedPreferences.getString("UserID", "") == null
                || sharedPreferences.getString("UserID", "").trim().length() <= 0) {
            activity.uploadInProgress = false;
            Message msg6 = new Message();
            msg6.getData().putInt("type", 6);
            msg6.getData().putString("error", "提交用户信息有误！");
            activity.messageHandler.sendMessage(msg6);
            return;
        } else {
            params.put("quserid",
                    "" + sharedPreferences.getString("UserID", ""));
        }
        if (sharedPreferences.getString("Username", "") == null
                || sharedPreferences.getString("Username", "").trim().length() <= 0) {
            Message msg6 = new Message();
            msg6.getData().putInt("type", 6);
            msg6.getData().putString("error", "提交用户信息有误！");
            activity.messageHandler.sendMessage(msg6);
            activity.uploadInProgress = false;
            return;
        } else {
            // The username is URL-encoded before being sent; the user id is sent as stored.
            params.put("qusername",
                    URLEncoder.encode(sharedPreferences.getString("Username",
                            "")));
        }

        // Concatenating with "" turns these activity fields into the strings the params map needs.
        params.put("bankid", "" + activity.subjectId);
        params.put("money", "" + activity.money);

        try {
            ApiClient apiClient = null;
            apiClient = new ApiClient(activity);
            inStream = apiClient.postQuestionWithImages(activity.questionAddUrl, params,
                    null, null, activity.pendingText, activity.contentText);
            // A null stream means the request produced no reply. errorCode 1 reports a connection
            // failure, 2 and 3 a timeout, 4 a server error, and any other value a generic
            // submission error.
            if (inStream == null) {
                Message msg6 = new Message();
                msg6.getData().putInt("type", 6);
                if (apiClient.errorCode == 1) {
                    msg6.getData().putString("error", "服务器连接失败！");
                } else if (apiClient.errorCode == 3) {
                    msg6.getData().putString("error", "服务器连接超时！");
                } else if (apiClient.errorCode == 2) {
                    msg6.getData().putString("error", "服务器连接超时！");
                } else if (apiClient.errorCode == 4) {
                    msg6.getData().putString("error", "服务器返回错误！");
                } else {
                    msg6.getData().putString("error", "提交出错");
                }
                activity.messageHandler.sendMessage(msg6);
            }
            // parseSubmitResponse is called after the null-stream branch as well. A false result
            // ends the thread with the flag cleared.
            if (!activity.parseSubmitResponse(inStream)) {
                activity.uploadInProgress = false;
                return;
            }
        } catch (Exception e) {
            // Any exception, including one from creating ApiClient, clears the flag and sends a
            // type 6 message with no error string.
            e.printStackTrace();

            activity.uploadInProgress = false;
            Message msg6 = new Message();
            msg6.getData().putInt("type", 6);
            activity.messageHandler.sendMessage(msg6);
            return;
        }
        activity.uploadInProgress = false;
        super.run();
    }
}

/*
 * Background thread that sends a complaint for the activity. It builds form pairs from the
 * question and answer ids and their two users' ids and names, and puts the URL-encoded complaint
 * text in a separate content map. It posts both to activity.complainUrl through ApiClient.postForm
 * and passes the response stream to activity.parseComplainResponse. Progress and errors go to
 * activity.handler as typed messages, and activity.submitting is cleared on each exit path.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class ComplainSubmitThread extends Thread {
    final TopicAnswerComplainAty activity;

    ComplainSubmitThread(TopicAnswerComplainAty activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {

        // Type 1 goes out before the form is built, ahead of any network work.
        Message msg = new Message();
        msg.getData().putInt("type", 1);
        activity.handler.sendMessage(msg);

        Map<String, String> postPairs = new HashMap<String, String>();
        Map<String, String> favorContentPairs = new HashMap<String, String>();

        postPairs.put("questionId", activity.questionId);
        postPairs.put("qUserId", activity.userId);
        // Only the two user names and the content are URL-encoded, with the platform default
        // charset of the one-argument URLEncoder.encode; the ids are sent as stored.
        postPairs.put("qUserName", URLEncoder.encode(activity.userName));

        postPairs.put("answerId", activity.answerId);
        postPairs.put("aUserId", activity.aUserId);
        postPairs.put("aUserName", URLEncoder.encode(activity.aUserName));

        favorContentPairs.put("content", URLEncoder.encode(activity.content));

        try {
            ApiClient client = new ApiClient(activity);
            InputStream is = client.postForm(activity.complainUrl,
                    postPairs, favorContentPairs);

            if (is == null) {
                msg = new Message();
                msg.getData().putInt("type", 6);

                msg.getData().putString("error", "");
                activity.handler.sendMessage(msg);
            }

            // If the response is rejected, this thread sends no message. An exception sends a type 6 error message.
            // It only clears submitting; any result UI comes from parseComplainResponse.
            boolean isContinue = activity.parseComplainResponse(is);
            if (!isContinue) {
                activity.submitting = false;
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg = new Message();
            msg.getData().putInt("type", 6);
            msg.getData().putString("error", "");
            activity.handler.sendMessage(msg);
            activity.submitting = false;
            return;
        }
        activity.submitting = false;
        super.run();

    }


}

/*
 * Uploads one error report for a question on a worker thread. It checks connectivity, builds form
 * values from the activity's user, question and bank ids and the URL-encoded username, posts them
 * with the URL-encoded title and text through ApiClient, and hands the reply stream to the
 * activity's parser. Failures go to the activity's handler as code 2 (no network) or 1 (no stream,
 * or parsing returned false); this thread sends nothing when parsing succeeds.
 */
package com.callalio.xueyi.sdcard.activity;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class TopicErrorPostThread extends Thread {

    final TopicErrorAddAty activity;
    final String title, question;

    TopicErrorPostThread(TopicErrorAddAty activity, String title, String question) {
        this.activity = activity;
        this.title = title;
        this.question = question;
    }

    @Override
    public void run() {
        // Set at the start of run and cleared by each handler case, so it marks an upload in
        // flight.
        activity.posting = true;
        HashMap<String, String> valueMap;
        HashMap<String, String> fileMap;
        InputStream in;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.handler.sendEmptyMessage(2);
        } else {
            valueMap = new HashMap<>();
            fileMap = new HashMap<>();
            valueMap.put("quserid", activity.userId);
            valueMap.put("qusername", URLEncoder.encode(activity.preferences.getString("Username", "")));
            valueMap.put("sortid", "2");
            // Title and question go in the second map given to postForm, apart from the plain
            // values.
            fileMap.put("title", URLEncoder.encode(title));
            fileMap.put("question", URLEncoder.encode(question));
            valueMap.put("quesid", String.valueOf(activity.quesId));
            valueMap.put("bankid", String.valueOf(activity.bankId));
            in = new ApiClient(activity).postForm(activity.questionAddUrl, valueMap, fileMap);
            // A null stream and a false parse result both map to code 1, so the user sees the same
            // failure toast.
            if (in == null) {
                activity.handler.sendEmptyMessage(1);
            } else if (!activity.parseResponse(in)) {
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}

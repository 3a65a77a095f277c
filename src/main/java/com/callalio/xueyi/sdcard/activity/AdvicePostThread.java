/*
 * Submits a new advice entry from a background thread. It sets submitting, checks the network and
 * posts the user id, the URL-encoded stored username and a fixed sort id as form parameters, with
 * title and question in the second map passed to postForm. It sends message 2 when offline and
 * message 1 on a null response or failed parse.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

class AdvicePostThread extends Thread {
    final MyAdviceAddAty activity;
    final String title;
    final String question;

    AdvicePostThread(MyAdviceAddAty activity, String title, String question) {
        this.activity = activity;
        this.title = title;
        this.question = question;
    }

    @Override
    public void run() {
        // Raised before any check, so each failure message must lead to it being cleared by the
        // handler.
        activity.submitting = true;
        if (!NetworkUtils.isNetworkAvailable(activity))
            activity.handler.sendEmptyMessage(2);
        else {
            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> files = new HashMap<String, String>();
            params.put("quserid", activity.userId);
            // A missing "Username" preference encodes to an empty value rather than failing.
            params.put("qusername", URLEncoder.encode(activity.prefs.getString("Username",
                    "")));
            params.put("sortid", "1");
            // Title and question travel in the separate map that postForm receives as its third
            // argument.
            files.put("title", title);
            files.put("question", question);

            ApiClient apiClient = new ApiClient(activity);
            InputStream responseStream = apiClient.postForm(
                    activity.postUrl, params, files);
            if (responseStream == null)
                activity.handler.sendEmptyMessage(1);
            else {
                // This thread never sends message 0 itself; that is left to parseResponse.
                if (!activity.parseResponse(responseStream))
                    activity.handler.sendEmptyMessage(1);
            }
        }
    }

}

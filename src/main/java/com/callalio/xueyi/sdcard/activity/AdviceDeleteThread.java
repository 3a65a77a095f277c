/*
 * Deletes one question on the server from a background thread. It sets the list screen's
 * isDeleting flag for the duration and sends message 8 to the screen's handler when the network is
 * down, the request returns no stream or the response does not parse as a success.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;

class AdviceDeleteThread extends Thread {
    final MyAdviceListAty activity;
    final int questionId;

    AdviceDeleteThread(MyAdviceListAty activity, int questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override
    public void run() {
        // The flag is raised before the network check so that other code can see a deletion in
        // progress.
        activity.isDeleting = true;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.isDeleting = false;
            activity.handler.sendEmptyMessage(8);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("questionid", String.valueOf(questionId));
            ApiClient apiClient = new ApiClient(activity);

            // Posts questionid to the activity's deleteUrl; a null stream is treated the same as
            // having no network.
            InputStream responseStream = apiClient.fetchStream(activity.deleteUrl, params);
            if (responseStream == null) {
                activity.isDeleting = false;
                activity.handler.sendEmptyMessage(8);
            } else {
                // Success handling is left to parseDeleteResponse; this thread only reports a
                // failed parse.
                if (!activity.parseDeleteResponse(responseStream, questionId))
                    activity.handler.sendEmptyMessage(8);
                activity.isDeleting = false;
            }
        }

    }

}

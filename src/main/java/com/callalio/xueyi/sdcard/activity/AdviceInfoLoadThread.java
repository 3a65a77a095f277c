/*
 * Loads one advice entry for the detail screen on a background thread. It sets loaded, posts the
 * activity's adviceId as questionid to its url and hands the response to parseAdvice; it sends
 * message 2 when the network is down and message 1 on a null response or a failed parse.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;

class AdviceInfoLoadThread extends Thread {
    final MyAdviceInfoAty activity;

    AdviceInfoLoadThread(MyAdviceInfoAty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loaded = true;
        if (!NetworkUtils.isNetworkAvailable(activity))
            activity.handler.sendEmptyMessage(2);
        else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("questionid", String.valueOf(activity.adviceId));
            ApiClient apiClient = new ApiClient(activity);
            InputStream responseStream = apiClient.fetchStream(activity.url, params);

            // This thread never sends message 0 itself; that is left to the parsing step.
            if (responseStream == null)
                activity.handler.sendEmptyMessage(1);
            else {
                if (!activity.parseAdvice(responseStream))
                    activity.handler.sendEmptyMessage(1);
            }
        }
    }

}

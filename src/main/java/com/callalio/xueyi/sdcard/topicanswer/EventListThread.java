/*
 * Requests the event list over HTTP on a background thread and passes the response stream to
 * `MainFragment.parseRunningXml`. Every way out, including no network, a null stream, a parse
 * failure and success, ends with `sendMessageType(2)` and `loading = false`. So the progress
 * layout is hidden and the timer restarted whatever the outcome.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class EventListThread extends Thread {
    final MainFragment mainFragment;

    EventListThread(MainFragment mainfragment) {
        super();
        mainFragment = mainfragment;
    }

    public void run() {
        InputStream ins = null;
        if (!NetworkUtils.isNetworkAvailable(mainFragment.getContext())) {
            mainFragment.sendMessageType(2);
            mainFragment.loading = false;
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("changeflag", mainFragment.changeFlag);
        map.put("platformtype", "1");
        map.put("picwidth", "" + mainFragment.displayMetrics.widthPixels);
        // The requested picture height is the screen width times `slideRatio`, truncated to an
        // int; for example, 1080 × 0.5 gives 540.
        map.put("picheight", "" + (int) (mainFragment.displayMetrics.widthPixels * mainFragment.slideRatio));
        ApiClient httpClient = new ApiClient(mainFragment.getContext());

        ins = httpClient.fetchStream(
                "http://events.example/RecEvent/XYTFRecEventList.aspx", map);

        // A null stream is treated as a failed request and ends the same way as having no network.
        if (ins == null) {
            mainFragment.sendMessageType(2);
            mainFragment.loading = false;
            return;
        }

        Logger.logDebug("加载信息线程", ">>>>>>>>>>>>>>>>解析xml");
        // A parse failure and a successful parse end with identical calls, so the caller cannot
        // tell them apart from this thread.
        if (!mainFragment.parseRunningXml(ins)) {
            mainFragment.sendMessageType(2);
            mainFragment.loading = false;
            return;
        }
        mainFragment.sendMessageType(2);
        mainFragment.loading = false;
    }

}

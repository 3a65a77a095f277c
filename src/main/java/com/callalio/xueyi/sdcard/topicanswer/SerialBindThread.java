/*
 * Background thread that posts a serial number to the fragment's userIdUrl and has the fragment
 * parse the response as a user login. The fragment's isPendingLoad flag skips the request while
 * another is marked in progress. The flag is cleared on each outcome: no stream, failed parse,
 * exception or success. Each outcome is reported through the callback given to setCallback, which
 * must be set before start.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SerialBindThread extends Thread {
    final MainFragment fragment;
    String serialNumber = "";

    public SerialBindThread(MainFragment fragment, String serialNumber) {
        super();
        this.fragment = fragment;
        this.serialNumber = serialNumber;
    }

    @Override
    public void run() {
        if (fragment.isPendingLoad) return;
        fragment.isPendingLoad = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("serialNumber", serialNumber);
        ApiClient client = new ApiClient(fragment.getActivity());
        try {
            InputStream is = client.fetchStream(fragment.userIdUrl, params);
            // A null stream means the request got no response body, which is reported as failure
            // with an empty message.
            if (is == null) {
                fragment.isPendingLoad = false;
                resultCallback.onResult(false, "");
                return;
            } else {
                boolean result = fragment.parseUserLogin(is);
                if (!result) {
                    fragment.isPendingLoad = false;
                    resultCallback.onResult(false, "");
                    return;
                } else {
                    // On success the callback runs before the flag is cleared, so any code it
                    // triggers still sees a load pending.
                    resultCallback.onResult(true, "");
                    fragment.isPendingLoad = false;
                }
            }
        } catch (Exception e) {
            fragment.isPendingLoad = false;
            resultCallback.onResult(false, "");
            e.printStackTrace();
            return;
        }
        fragment.isPendingLoad = false;
        super.run();
    }

    private ResultCallback resultCallback;

    public void setCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}

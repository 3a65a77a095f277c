/*
 * Reads videoUrl from the JSON response and starts the player with it. If the value is empty or
 * missing, it uses the activity's videoPath instead.
 */
package com.callalio.xueyi.sdcard.video;

import org.json.JSONException;
import org.json.JSONObject;

import com.callalio.kg.toollibrary.log.Logger;

/**
 * 视频地址链接响应监听
 */
class VideoUrlResponseListener implements com.a.a.y<JSONObject> {
    VideoUrlResponseListener(ActivityVideoOnlineYanQi activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response) {
        // A null response starts nothing, so no player is initialised in that case.
        if (response != null) {
            try {
                activity.videoUrl = response.getString("videoUrl");
                // An empty URL falls back to videoPath and returns early, so the response is not
                // logged.
                if (!activity.videoUrl.isEmpty()) {
                    activity.initVideo(activity.videoUrl);
                } else {
                    activity.initVideo(activity.videoPath);
                    return;
                }
            } catch (JSONException e) {
                // A missing or non-string videoUrl key also falls back to videoPath. The response
                // is still logged afterwards.
                activity.initVideo(activity.videoPath);
            }
            Logger.logWarn("ActivityVideoOnline", response.toString());
        }

    }
    final ActivityVideoOnlineYanQi activity;
}

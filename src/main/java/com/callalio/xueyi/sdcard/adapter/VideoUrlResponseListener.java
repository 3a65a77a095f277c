/*
 * Handles the video-URL response. It reads success_response.url and opens ActivityVideoOnlineYanQi
 * with that URL under the "videoUrl" extra, or shows a no-video toast when the URL is empty.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.a.a.y;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi;

import org.json.JSONException;
import org.json.JSONObject;

class VideoUrlResponseListener implements y<JSONObject> {

    final VideoClickListener owner;

    VideoUrlResponseListener(VideoClickListener videoClickListener) {
        owner = videoClickListener;
    }

    public void a(JSONObject jsonobject) {
        try {
            String url = jsonobject.getJSONObject("success_response").getString("url");
            if (!url.equals("")) {
                Intent intent = new Intent(owner.adapter.context, ActivityVideoOnlineYanQi.class);
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", url);
                intent.putExtras(bundle);

                owner.adapter.context.startActivity(intent);
            } else {
                ToastUtils.showToast(owner.adapter.context, "此知识点还没有视频哦~",
                        Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            // A response without success_response or url only prints the stack trace, and the user
            // sees no message.
            e.printStackTrace();
        }
    }
}

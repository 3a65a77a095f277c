/*
 * Handles the JSON reply to the request built in VideoPlayClickListener.requestFlashId. A reply
 * with error_response shows the server's msg, or whatever errorMessage already holds if msg is
 * absent. Otherwise the flashId from success_response is saved on the shared
 * VideoPlayClickListener. On a mobile network a warning dialog asks first, and
 * FlashDialogConfirmListener later reads that saved flashId to start ActivityVideoOnlineYanQi. On
 * other networks the activity starts at once.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi;

import org.json.JSONException;
import org.json.JSONObject;

class FlashIdResponseListener implements y<JSONObject> {
    final VideoPlayClickListener playPage;

    FlashIdResponseListener(VideoPlayClickListener playPage) {
        this.playPage = playPage;
    }

    @Override
    public void a(JSONObject response) {
        // A null response is ignored silently, with no toast and no navigation.
        if (response != null) {
            Logger.logDebug("Dev", response.toString());
            if (response.has("error_response")) {// 因服务器出错导致数据错误，而不是网络问题
                // optJSONObject returns null when error_response is missing or not an object, so
                // this check avoids a JSONException. If msg is absent, the toast falls back to the
                // current errorMessage, for example the default "网络请求出错".
                if (response.optJSONObject("error_response") != null
                        && response.optJSONObject("error_response").has("msg")) {// 取出服务器的错误信息
                    try {
                        playPage.errorMessage = response.getJSONObject("error_response").
                                getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(playPage.context, playPage.errorMessage, 0).show();
            } else {
                try {
                    // getJSONObject throws JSONException if success_response is missing, which
                    // lands in the catch below and shows the parse-error toast.
                    JSONObject success_response = response
                            .getJSONObject("success_response");
                    if (success_response != null) {
                        // Stored on the shared page object rather than in a local because the
                        // dialog's confirm listener reads it later through this handler's
                        // playPage.
                        playPage.flashId = success_response.getString("flashId");
                        // The mobile-network check decides between asking for consent first and
                        // starting playback directly.
                        if (NetworkUtils.isMobileNetwork(playPage.context)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(playPage.context);
                            builder.setTitle("警告！");
                            builder.setMessage("您现在的网络环境为2G/3G/4G，播放视频会产生一定的" +
                                    "流量费用，是否继续？");
                            builder.setPositiveButton("继续", new FlashDialogConfirmListener(this));
                            builder.setNegativeButton("取消", new FlashDialogCancelListener(this));
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            Intent intent = new Intent(playPage.context,
                                    ActivityVideoOnlineYanQi.class);
                            Bundle bundle = new Bundle();
                            if (playPage.flashId != null) {
                                // This uses the same extras key, "flashId", that
                                // FlashDialogConfirmListener uses, so both paths open the player
                                // the same way.
                                bundle.putString("flashId", playPage.flashId);
                                intent.putExtras(bundle);
                                playPage.context.startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    playPage.errorMessage = "视频数据解析出错";
                    Toast.makeText(playPage.context, playPage.errorMessage, 0).show();
                }
            }
        }
    }
}

/*
 * Click handler that starts video playback in one of three ways, chosen by which constructor set
 * its fields: an online knowledge-point video (videoId), a question's video found by flash id
 * (questionId), or a local file (localVideoPath). Its package-private fields (context, videoId,
 * pointName, videoList, flashId, errorMessage) are shared state that the helper listener classes
 * read and write when replies or dialog clicks arrive. The online path runs onClick, then
 * checkNetworkAndPlay, then an optional mobile-data dialog, then requestVideoUrl;
 * VideoUrlResponseListener then fills videoList and calls playVideoAt. The question path runs
 * through requestFlashId and FlashIdResponseListener.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.a.a.f;
import com.a.a.u;
import com.a.a.a.n;
import com.a.a.a.r;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnline;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放视频的点击事件
 */
public class VideoPlayClickListener implements View.OnClickListener {
    /**
     * Set by FlashIdResponseListener from the server reply and read by FlashDialogConfirmListener
     * after the user confirms.
     */
    String flashId;
    /**
     * Overwritten by the error paths. FlashIdResponseListener toasts whatever is here when a
     * server error carries no msg.
     */
    String errorMessage = "网络请求出错";
    private MainDatabaseHelper dataManager;
    Context context;
    String videoId;
    private int gradeId;
    String pointName;
    /**
     * Filled by VideoUrlResponseListener with a single entry before playVideoAt is called; it is
     * null until then.
     */
    List<ShiPinBean> videoList;
    private String localVideoPath;
    private String questionId;

    /*
     * 在线视频播放
     */
    public VideoPlayClickListener(Context context, String videoId, int gradeId, String pointName) {
        // The online constructor leaves localVideoPath and questionId null, so onClick can only
        // act through the videoId branch.
        dataManager = MainDatabaseHelper.getInstance(context);
        this.context = context;
        this.videoId = videoId;
        this.gradeId = gradeId;
        this.pointName = pointName;
    }

    /*
     * 本地视频播放
     */
    public VideoPlayClickListener(Context context, String localVideoPath,
                                  String questionId) {
        // The local constructor leaves videoId null, so onClick skips the online branch.
        // questionId takes precedence over localVideoPath when both are set.
        dataManager = MainDatabaseHelper.getInstance(context);
        this.context = context;
        this.localVideoPath = localVideoPath;
        this.questionId = questionId;
    }

    private String requestFlashId() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Sends the question id as parameter "ques" and hands the built request, together with
            // FlashIdResponseListener and FlashIdErrorListener, to the object from r.a(context).
            // The outcome is handled in those listeners.
            ApiClient apiClient = new ApiClient(context);
            Map<String, String> params = new HashMap<>();
            // String.valueOf turns a null questionId into "null" instead of throwing. onClick
            // calls this method only when questionId is non-null.
            params.put("ques", String.valueOf(questionId));
            String url = apiClient.buildJsonUrl("http://video-api.example/TiFen/GetPaperFlashID.aspx", params);
            u queue = r.a(context);
            n jsonObjectRequest = new n(0,
                    url, new FlashIdResponseListener(VideoPlayClickListener.this),
                    new FlashIdErrorListener(VideoPlayClickListener.this));
            Logger.logDebug("url", jsonObjectRequest.d());
            queue.a(jsonObjectRequest);
            if (flashId != null) {
                return flashId;
            }
        } else {
            // The message is kept in errorMessage as well as shown.
            errorMessage = "网络未连接，请连接网络";
            Toast.makeText(context, errorMessage, 0).show();
        }
        return null;
    }

    private void checkNetworkAndPlay() {
        // Once either check passes, the type string picks the path: "WIFI" requests at once,
        // "2G"/"3G"/"4G" asks first, and any other value shows a toast.
        if (NetworkUtils.isNetworkAvailable(this.context)
                || NetworkUtils.isMobileNetwork(this.context)) {
            /**
             * 如果wifi连接就请求数据
             */
            if (NetworkUtils.getNetworkType(this.context).
                    equals("WIFI")) {
                requestVideoUrl();
            } else if (NetworkUtils.getNetworkType(this.context).
                    equals("2G") || NetworkUtils.getNetworkType(this.context).
                    equals("3G") || NetworkUtils.getNetworkType(this.context).
                    equals("4G")) {
                // The dialog's confirm listener calls requestVideoUrl. Cancel only dismisses, so
                // no request is sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle("警告！");
                builder.setMessage("您现在的网络环境为2G/3G/4G，下载会产生一定的" +
                        "流量费用，是否继续？");
                builder.setPositiveButton("继续", new VideoUrlDialogConfirmListener(this));
                builder.setNegativeButton("取消", new VideoUrlDialogCancelListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                ToastUtils.showToast(this.context, "请先打开网络", Toast.LENGTH_SHORT);
            }
        }
    }

    final void requestVideoUrl() {
        ApiClient apiClient = new ApiClient(context);
        Map params = new HashMap();
        params.put("videoid", videoId);
        // gradeId is sent as its decimal string; for example, 5 becomes "5".
        params.put("gradeid", gradeId + "");
        String url = apiClient
                .buildJsonUrl("http://video-api.example/TiFen/KnowledgePointVideoUrl.aspx", params);
        //请求视频Url
        n jsonObjectRequest = new n(
                0, url,
                new VideoUrlResponseListener(VideoPlayClickListener.this),
                new VideoUrlErrorListener(VideoPlayClickListener.this));
        f retryPolicy = new f(10000, 0, 1.0f);
        jsonObjectRequest.a(retryPolicy);
        Logger.logWarn("Dev:视频URL", jsonObjectRequest.d());
        // This request goes to the shared XyApplication.requestQueue, not to an object from
        // r.a(context) as in requestFlashId.
        XyApplication.requestQueue.a(jsonObjectRequest);
    }

    final void playVideoAt(int position) {
        // Requires videoList to be filled, as VideoUrlResponseListener does before calling this.
        // The path uses the grade from SettingsStore, not the gradeId field: grade 3 and entry id
        // 42 give Paths.videoPathDir + "3/42".
        Intent intent = new Intent(context, ActivityVideoOnline.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putString("fromActivity", "ShiPinListAty");
        // The cast requires videoList to be an ArrayList; VideoUrlResponseListener creates it as
        // one.
        bundle.putParcelableArrayList("mShiPinBeans",
                (ArrayList<? extends Parcelable>) videoList);
        bundle.putString("videoPath", Paths.videoPathDir + SettingsStore.getGradeId(context) + "/" + videoList.get(position).getId());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle.isFastClick flags are ignored entirely.
        if (!ClickThrottle.isFastClick()) {
            // With a network and a videoId, the online path runs and returns. In every other case,
            // control falls through to the questionId and local-file checks below.
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (videoId != null) {
                    checkNetworkAndPlay();
                    return;
                }
            } else {
                ToastUtils.showToast(context, "请先打开网络", Toast.LENGTH_SHORT);
            }
            // A local file is played only when no questionId was given.
            if (questionId != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    requestFlashId();
                } else {
                    ToastUtils.showToast(context, "请先打开网络", Toast.LENGTH_SHORT);
                }
            } else if (localVideoPath != null) {
                // 播放本地视频
                playLocalVideo(context, localVideoPath);
            }
        }
    }

    private void playLocalVideo(Context context, String localVideoPath) {
        File file = new File(localVideoPath);
        // A missing file does nothing and shows no message.
        if (file.exists()) {
            Intent intent = new Intent(context,
                    ActivityVideoOnlineYanQi.class);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", localVideoPath);
            intent.putExtras(bundle);
            // A failure from startActivity is caught and reported as no app being able to play the
            // video.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToast(context, "没有可以播放视频的应用", Toast.LENGTH_SHORT);
            }
        }
    }
}

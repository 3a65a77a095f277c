/*
 * Adds network-aware video playback to TranscriptsAty's video selection. A selected VideoInfoBean
 * goes to playVideo. On Wi-Fi it calls fetchVideoUrl directly; on 2G/3G/4G it first shows a
 * warning whose ContinueListener calls fetchVideoUrl; on any other type it shows a toast.
 * fetchVideoUrl shows loadingDialog and passes the request to XyApplication.requestQueue with
 * VideoListResponseListener and ExamErrorListener. openVideoPlayer, which launchVideoPlayer
 * forwards to, starts ActivityVideoOnline with the shiPinBeans list, and onDestroy cancels
 * loadingDialog if it is still showing.
 */
package com.callalio.xueyi.sdcard.exam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.a.a.a.n;
import com.a.a.f;
import com.a.a.x;
import com.a.a.y;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.TranscriptsAty;
import com.callalio.xueyi.beans.VideoInfoBean;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnline;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecificTranscriptsAty extends TranscriptsAty
{

    /**
     * Created in onCreate and not cancelable, so it stays up until code closes it; fetchVideoUrl
     * shows it.
     */
    ProgressDialog loadingDialog;

	/**
	 * Video list handed to ActivityVideoOnline. It must be set, and hold an entry at the given
	 * index, before openVideoPlayer runs.
	 */
	List<ShiPinBean> shiPinBeans;

    // Lets the response listener open the player.
    static void launchVideoPlayer(SpecificTranscriptsAty activity, int position)
    {
        activity.openVideoPlayer(position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("加载视频信息中");
    }

    @Override
	protected void onVideoSelected(VideoInfoBean which)
    {
        playVideo(which.getVideoId(), which.getKnowledgeName());
    }

    private void playVideo(final String videoId, final String knowledgeName)
    {
        // When neither check reports a connection, nothing happens at all, not even a toast.
        if (NetworkUtils.isNetworkConnected(this) || NetworkUtils.isMobileConnected(this))
        {
            // A connected network type other than WIFI, 2G, 3G or 4G falls through to the toast at
            // the end.
            if (NetworkUtils.getNetworkType(this).equals("WIFI"))
            {
                fetchVideoUrl(videoId, knowledgeName);
            }
            else if (NetworkUtils.getNetworkType(this).equals("2G") || NetworkUtils.getNetworkType(this)
                    .equals("3G") || NetworkUtils.getNetworkType(this).equals("4G"))
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("警告！");
                alert.setMessage("您现在的网络环境为2G/3G/4G，下载会产生一定的流量费用，是否继续？");
                alert.setPositiveButton("继续", new ContinueListener(this, videoId, knowledgeName));
                alert.setNegativeButton("取消", new CancelListener(this));
                alert.create().show();
            }
            else
            {
                ToastUtils.showToast(this, "请先打开网络", Toast.LENGTH_SHORT);
            }
		}
    }

    final void fetchVideoUrl(String videoId, String knowledgeName)
    {
        // The dialog is shown before the request is queued and is not closed anywhere in this
        // method.
        loadingDialog.show();
        ApiClient client = new ApiClient(this);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("videoid", videoId);
        // The inherited gradeId is turned into text by concatenating it with an empty string.
        parameters.put("gradeid", gradeId + "");
        String url = client.buildJsonUrl("http://api.example/TiFen/KnowledgePointVideoUrl.aspx", parameters);
        y<JSONObject> responsestorage = new VideoListResponseListener(this, videoId, knowledgeName);
		x errorListener = new ExamErrorListener(this);
        n request = new n(0, url, responsestorage, errorListener);
        request.a(new f(10000, 0, 1f));
        Logger.logWarn("Dev:视频URL", request.d());
        XyApplication.requestQueue.a(request);
    }

    void openVideoPlayer(int which)
    {
        Intent intent = new Intent(this, ActivityVideoOnline.class);
        Bundle b = new Bundle();
        // videoPath is built from the grade id and the file name of the entry at which. For
        // example, grade 7 and file a.mp4 give Paths.videoPathDir + "7/a.mp4".
        b.putInt("position", 0);
        b.putString("fromActivity", "ShiPinListAty");
        // The cast requires shiPinBeans to be an ArrayList at runtime; otherwise it throws
        // ClassCastException.
        b.putParcelableArrayList("mShiPinBeans", (ArrayList<? extends Parcelable>) shiPinBeans);
        b.putString("videoPath", Paths.videoPathDir + SettingsStore.getGradeId(this) + "/"
                + shiPinBeans.get(which).getVideoFileName());
        intent.putExtras(b);
        startActivity(intent);
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling a dialog that is still showing keeps it from outliving the activity.
        if (loadingDialog.isShowing())
        {
            loadingDialog.cancel();
        }
    }
}

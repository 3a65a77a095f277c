/*
 * Shows a video list whose source depends on connectivity. With a network, loadVideos sends a
 * request whose response listener fills the static videoGroups and posts message 1. Without one, a
 * worker thread reads downloaded videos into videoItems and posts 2 or 3. VideoListMessageCallback
 * handles these messages on the handler's thread, either adding a tree view to container or
 * showing failView, which retries loadVideos when tapped. context and videoGroups are static and
 * shared with those helper classes.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.GroupBean;
import com.callalio.xueyi.sdcard.bean.OptionBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.video.VideoNodeHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListFragment extends Fragment {
    LinearLayout failView;
    ProgressDialog progressDialog;
    /**
     * Static so the helper classes can reach it without a fragment reference. It is set in
     * onAttach and replaced by each later attach.
     */
    static Context context;
    /**
     * Set by FetchVideoListRunnable and cleared by messages 2 and 3; the network path never
     * touches it.
     */
    boolean loading = false;
    List<OptionBean> videoItems;
    static List<GroupBean> videoGroups;
    ViewGroup container;

    /**
     * Uses the Handler.Callback form, so VideoListMessageCallback receives every message posted by
     * the worker thread and the response listener.
     */
    Handler handler = new Handler(new VideoListMessageCallback(this));

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        VideoListFragment.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflateLayout(inflater);

        loadVideos();

        return mView;
    }

    @NonNull
    private View inflateLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the XML root's layout attributes are not applied as layout
        // params here.
        View mView = inflater.inflate(R.layout.fragment_online_video, null);

        failView = (LinearLayout) mView.findViewById(R.id.imv_running_fail);
        container = (ViewGroup) mView.findViewById(R.id.container);

        // Tapping the failure view retries through RetryClickListener.
        failView.setOnClickListener(new RetryClickListener(this));
        return mView;
    }

    /**
     * Connectivity is checked with the application context, while the database path uses the
     * static context. Both branches show the same reused dialog before the work starts.
     */
    final void loadVideos() {
        if (NetworkUtils.isNetworkAvailable(XyApplication.getAppContext())) {
            requestVideoList();
        } else {
            XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstance(context);
            showProgress("正在获取已下载视频列表……");
            new Thread(new FetchVideoListRunnable(this, dbHelper)).start();
        }
    }

    private void requestVideoList() {
        showProgress("正在请求数据...");
        Map<String,String> map=new HashMap<>();
        SharedPreferences preferences= XyApplication.getAppContext().getSharedPreferences("SETTINGInfos", Activity.MODE_PRIVATE);
        // The bank id falls back to 11 when SETTINGInfos has no subjec_id entry. Both values are
        // sent as strings.
        map.put("bankid", ""+preferences.getInt("subjec_id", 11));
        map.put("gradeid", String.valueOf(SettingsStore.getGradeId(XyApplication.getAppContext())));
        ApiClient client = new ApiClient(XyApplication.getAppContext());
        String url = client.buildJsonUrl("http://api.example/TiFen/GetVideoList.aspx", map);

        // The first listener parses a successful response into videoGroups; the second shows the
        // failure view.
        com.a.a.a.n jsonObjectRequest = new com.a.a.a.n(0, url,
                new VideoListResponseListener(this),
                new VideoListErrorListener(this));
        Logger.logWarn("dev:url", jsonObjectRequest.d());
        jsonObjectRequest.a(new com.a.a.f(10000, 0, 1f));
        XyApplication.requestQueue.a(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy runs; the check skips the call when no shared downloader
        // exists.
        if (VideoNodeHolder.sharedDownloader != null) {
            VideoNodeHolder.sharedDownloader.release();
        }

        super.onDestroy();
    }

    /**
     * Keeps one dialog per fragment: later calls only replace the message, and show is skipped
     * when the dialog is already up. It is cancelable, so the user can close it with back.
     */
    public void showProgress(String s) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setMessage(s);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}

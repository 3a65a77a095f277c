/*
 * Shows a fixed grid of nine exam-prep videos, one per subject, and starts online playback of the
 * one tapped. onCreate builds the item list from parallel constant arrays and the Subject string
 * array, then the views and adapter, then the listeners. A tap goes through playItem to
 * checkNetworkAndPlay, which calls fetchVideoInfo at once on WIFI or asks the user first on a
 * mobile network. The request's listeners receive this activity with the video id and name, and
 * openVideo launches ActivityVideoOnline from shiPinBeans.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.GridView;
import android.widget.Toast;

import com.a.a.f;
import com.a.a.a.n;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.adapter.VideoListAdapter;
import com.callalio.xueyi.sdcard.base.FragmentAty;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.bean.VideoBeforeExamBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考前提分页
 */
public class VideoBeforeExamAty extends FragmentAty {

    private GridView gridView;
    List<VideoBeforeExamBean> videoList;

    /**
     * The four constant arrays are parallel: index i of each describes the same grid item, and
     * initData reads indices 0 to 8, so each must keep at least nine entries in matching order.
     */
    private static final String[] durations = { "时长：24分43秒", "时长：32分32秒",
            "时长：14分21秒", "时长：15分27秒", "时长：25分42秒", "时长：18分40秒",
            "时长：23分36秒", "时长：20分57秒", "时长：29分34秒", };
    private static final int[] subjectIds = {10,11,12,13,14,15,16,17,18};
    private static final int[] videoIds = {2254,2252,2184,2159,2080,2108,2236,2094,2256};
    private static final int[] imageIds = { R.drawable.video_chinese, R.drawable.video_math,
            R.drawable.video_english, R.drawable.video_physics, R.drawable.video_chemistry,
            R.drawable.video_biology, R.drawable.video_political, R.drawable.video_history,
            R.drawable.video_geography };
    private String[] subjectNames;
    XueYiAssetsDbHelper sdcardHelper;
    private Context context;
    private VideoListAdapter adapter;
    /**
     * Read by openVideo but never assigned in this class; it must hold an ArrayList before
     * openVideo runs, because it is cast to one for the bundle.
     */
    List<ShiPinBean> shiPinBeans;
    /**
     * Created in initViews and shown by fetchVideoInfo; nothing in this class dismisses it.
     */
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_before_exam);
        sdcardHelper = XueYiAssetsDbHelper.getInstance(this);
        context = this;

        // Order matters: initViews hands videoList to the adapter, so initData runs first, and
        // setListeners needs the gridView that initViews looks up.
        initData();
        initViews();
        setListeners();
    }

    private void setListeners() {
        gridView.setOnItemClickListener(new VideoBeforeExamItemClickListener(this));
        backLayout.setOnClickListener(new VideoBeforeExamBackListener(this));
    }

    private void initData() {
        subjectNames = getResources().getStringArray(R.array.Subject);
        videoList = new ArrayList<VideoBeforeExamBean>();
        // Example: i = 1 gives subject id 11, video id 2252, the video_math image, 时长：32分32秒 as
        // the name and subjectNames[1] as the text; the Subject array needs at least nine entries
        // or this loop throws.
        for (int i = 0; i < 9; i++) {
            VideoBeforeExamBean item = new VideoBeforeExamBean();
            item.setSubjectId(subjectIds[i]);
            item.setVideoId(videoIds[i]);
            item.setImageResourceId(imageIds[i]);
            item.setName(durations[i]);
            item.setText(subjectNames[i]);
            videoList.add(item);
        }
    }


    void playItem(VideoBeforeExamBean item) {
        // The int id becomes a string, so 2254 is sent as "2254", and the subject name stored as
        // text serves as the video name.
        checkNetworkAndPlay(item.getVideoId()+"", item.getText());
    }

    /**
     * 播放视频前检测网络
     */
    private void checkNetworkAndPlay(String videoID, String videoName) {
        // If neither check reports a network, the method returns without any message or dialog.
        if (NetworkUtils.isNetworkAvailable(this) || NetworkUtils.isMobileAvailable(this)) {
            if (NetworkUtils.getNetworkType(this).equals("WIFI")) {
                fetchVideoInfo(videoID, videoName);
            } else if (NetworkUtils.getNetworkType(this).equals("2G") || NetworkUtils.getNetworkType(this).equals("3G") || NetworkUtils.getNetworkType(this).equals("4G")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("警告！");
                builder.setMessage("您现在的网络环境为2G/3G/4G，下载会产生一定的流量费用，是否继续？");
                builder.setPositiveButton("继续", new VideoBeforeExamPlayListener(this, videoID, videoName));
                builder.setNegativeButton("取消", new VideoBeforeExamDismissListener(this));
                builder.create().show();
            } else {
                ToastUtils.showToast(this, "请先打开网络", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 获得视频地址URL
     */
    final void fetchVideoInfo(final String videoId, final String videoName) {
        // The dialog is shown before the request is built and is not dismissed in this method.
        loadingDialog.show();

        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<String, String>();
        // The id is the only parameter; buildJsonUrl combines the base address and this map into
        // the request URL.
        params.put("videoid", videoId);
        String url = apiClient.buildJsonUrl("http://cv3.enet.edu-portal.example/tifen/GetVideoInfoById.aspx", params);
        final n jsObjRequest = new n(0,
                url,
                new VideoInfoResponseListener2(this, videoId, videoName),
                new VideoInfoErrorListener2(this));
        jsObjRequest.a(new f(10 * 1000, 0, 1.0f));
        Logger.logWarn("Morgan:视频URL", jsObjRequest.d());
        XyApplication.requestQueue.a(jsObjRequest);
    }


    void openVideo(int position) {
        Intent intent = new Intent(this, ActivityVideoOnline.class);
        Bundle bundle = new Bundle();
        // The bundle's position is always 0; the position argument only picks which bean's file
        // name goes into videoPath, built as videoPathDir, the grade id, a slash and that file
        // name.
        bundle.putInt("position", 0);
        bundle.putString("fromActivity", "ShiPinListAty");
        bundle.putParcelableArrayList("mShiPinBeans", (ArrayList<? extends Parcelable>) shiPinBeans);
        bundle.putString("videoPath", Paths.videoPathDir + SettingsStore.getGradeId(this) + "/" + shiPinBeans.get(position).getFileName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initViews() {
        // initTitleBar runs before titleText is set here and before setListeners uses backLayout.
        initTitleBar();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("加载视频信息中");

        titleText.setText("考前视频攻略");
        gridView = (GridView) findViewById(R.id.gvVBEAty);

        adapter=new VideoListAdapter(this,videoList);
        gridView.setAdapter(adapter);
    }

}

/*
 * Backs the video list. Each row shows a title and gets thumbnail and status click listeners bound
 * to its position. playOrDownload picks a path from the network state: downloaded segments are
 * played offline, the video URL is fetched on Wi-Fi, and mobile data first asks for confirmation.
 * Both play methods start ActivityVideoOnline with the whole list, the position and a grade-based
 * video path. The adapter shares its list with the VideoDownloader it creates on the activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.n;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnline;
import com.callalio.xueyi.sdcard.video.VideoDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 视频列表适配器
class VideoListAdapter extends BaseAdapter {
    int selectedIndex;
    final ShiPinListAty activity;
    Context context;
    /**
     * Kept by reference. playLocal writes segment data into these beans, and both play methods put
     * this same list into the intent.
     */
    List<ShiPinBean> videos;

    public VideoListAdapter(ShiPinListAty activity, Context context, List videos) {
        this.activity = activity;
        this.context = context;
        this.videos = videos;
        // Building the adapter replaces activity.videoPlayer with a new VideoDownloader given the
        // same list reference.
        this.activity.videoPlayer = new VideoDownloader(activity, videos);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItemViewHolder holder;
        // A row is inflated only when there is no view to recycle, and its three views are cached
        // in a holder on the tag.
        if (convertView == null) {
            holder = new VideoItemViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_video_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.itemvalue);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.video_play_gaoyier);
            holder.statusView = (ImageView) convertView.findViewById(R.id.video_download_gaoyier);
            convertView.setTag(holder);
        } else {
            holder = (VideoItemViewHolder) convertView.getTag();
        }

        ShiPinBean videoBean = videos.get(position);
        holder.titleView.setText(videoBean.getTitle());
        // Fresh listeners are set on every bind, so a recycled row always acts on its current
        // position.
        holder.thumbView.setOnClickListener(new VideoPlayClickListener(this, position));
        holder.statusView.setOnClickListener(new VideoDownloadClickListener(this, position));

        if (!NetworkUtils.isNetworkAvailable(context)) {
            holder.statusView.setVisibility(View.GONE);
        }
        return convertView;
    }

    final void playOrDownload(int position) {
        // Downloaded files are used only when neither general connectivity nor a mobile link is
        // reported.
        if (!NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isMobileConnected(context)) {
            playLocal(position);
        } else if (NetworkUtils.getNetworkType(context).equals("WIFI")) {
            fetchVideoUrl(position);
        } else if (NetworkUtils.getNetworkType(activity).equals("2G")
                || NetworkUtils.getNetworkType(activity).equals("3G")
                || NetworkUtils.getNetworkType(activity).equals("4G")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("警告！");
            builder.setMessage("您现在的网络环境为2G/3G/4G，下载会产生一定的流量费用，是否继续？");
            builder.setPositiveButton("继续", new DeleteConfirmListener(this, position));
            builder.setNegativeButton("取消", new DismissDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            ToastUtils.showToast(context, "请先打开网络在进行下载哦~", Toast.LENGTH_LONG);
        }
    }

    final void fetchVideoUrl(int position) {
        Map<String, String> callParams = new HashMap<>();
        // The video id and the user's grade id from SettingsStore go to buildJsonUrl together with
        // the endpoint.
        callParams.put("videoid", String.valueOf(videos.get(position).getVideoId()));
        callParams.put("gradeid", String.valueOf(SettingsStore.getGradeId(activity)));
        String url = new ApiClient(context).buildJsonUrl("http://api.example/KnowledgePointVideoUrl.aspx", callParams);
        // Both the response and error listeners are bound to position, so the reply can be tied
        // back to the tapped row.
        n request = new n(0, url,
                new VideoInfoResponseListener(this, position),
                new VideoInfoErrorListener(this, position));
        Logger.logWarn("dev", request.d());
        // The request goes on the application-wide XyApplication.requestQueue, and this method
        // returns without waiting for the reply.
        XyApplication.requestQueue.a(request);
    }

    final void playOnline(int position) {
        Intent intent = new Intent(context, ActivityVideoOnline.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("fromActivity", "ShiPinListAty");
        // The cast requires videos to be an ArrayList at runtime.
        bundle.putParcelableArrayList("mShiPinBeans", (ArrayList) videos);
        // Example: grade id 7 and video id 1203 give videoPathDir followed by "7/1203".
        bundle.putString("videoPath", Paths.videoPathDir + SettingsStore.getGradeId(activity) + "/" + videos.get(position).getVideoId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    final void playLocal(int position) {
        Intent intent = new Intent(context, ActivityVideoOnline.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("fromActivity", "ShiPinListAty");

        // Segment data is loaded lazily. If the in-memory bean has none, the database copy for the
        // same video id is read. When that copy has segments, they are copied into the bean so
        // later taps skip the lookup.
        if (videos.get(position).getSegmentList() == null || videos.get(position).getSegmentList().size() == 0) {
            ShiPinBean bean = XueYiAssetsDbHelper.getInstance(activity).getVideoBean(videos.get(position).getVideoId());
            // With no segments in the database either, it stops with a toast and starts nothing.
            if (bean.getSegmentList() == null || bean.getSegmentList().size() == 0) {
                ToastUtils.showToast(context, "还没有下载资源哦~", Toast.LENGTH_SHORT);
                return;
            }
            videos.get(position).setSegmentList(bean.getSegmentList());
            videos.get(position).setDownloadInfo(bean.getDownloadInfo());
            videos.get(position).setSegmentCount(bean.getSegmentCount());
        }

        // Playback needs every segment. With a count of 10 and 8 segments listed it only shows a
        // toast, and with 10 of 10 it starts the player with the same extras as playOnline.
        if (videos.get(position).getSegmentList().size() != videos.get(position).getSegmentCount()) {
            ToastUtils.showToast(activity, "视频未下载完整，暂时无法播放", Toast.LENGTH_SHORT);
        } else {
            bundle.putParcelableArrayList("mShiPinBeans", (ArrayList) videos);
            bundle.putString("videoPath", Paths.videoPathDir + SettingsStore.getGradeId(activity) + "/" + videos.get(position).getVideoId());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}

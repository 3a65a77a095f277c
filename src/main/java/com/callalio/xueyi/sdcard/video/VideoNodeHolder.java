/*
 * Renders one entry of the video tree and routes its play and download buttons. A click fills the
 * holder's node fields and action, then fetchVideoInfo requests the video's details; the response
 * callback stores them in shiPinBeans and the database and either downloads or calls playOnline,
 * while errors and offline taps go to playLocal, which falls back to the database copy.
 */
package com.callalio.xueyi.sdcard.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.symeza.print.PrintView;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoNodeHolder extends com.b.a.a.b.b_2<VideoTreeItem>
{
    /**
     * nodeData and treeNode are set when the view is built, and the click and response callbacks
     * read them.
     */
    VideoTreeItem nodeData;
    com.b.a.a.b.a_2 treeNode;
    int videoId;
    List<ShiPinBean> shiPinBeans;
    /**
     * Created once on first construction and shared by all holders; db is set separately by the
     * callbacks and playLocal.
     */
    private static XueYiAssetsDbHelper sharedDb = null;
    XueYiAssetsDbHelper db;
    /**
     * 1 for play, 2 for download; set by NodeClickListener and read by VideoInfoResponseListener.
     */
    int action;
    Context context;
    String videoPath;
    String videoName;
    private ImageView downloadButton;
    /**
     * Static, so a new download request replaces the downloader for every holder.
     */
    public static VideoDownloader sharedDownloader;

    private PrintView arrowIcon;
    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    View.OnClickListener clickListener = new NodeClickListener(this);

    public VideoNodeHolder(Context context1)
    {
        super(context1);
        context = context1;
        if (sharedDb == null)
        {
            sharedDb = XueYiAssetsDbHelper.getInstance(context1);
        }
    }

    public View a(com.b.a.a.b.a_2 treenode, VideoTreeItem node)
    {
        View view = LayoutInflater.from(d_3).inflate(R.layout.layout_header_node, null);
        ((TextView)view.findViewById(R.id.node_value)).setText(node.text);
        ImageView playBtn = (ImageView)view.findViewById(R.id.video_play);
        downloadButton = (ImageView)view.findViewById(R.id.video_download);
        // Connectivity is checked only while building the view, so the download button stays
        // hidden if the network comes back later.
        if (!NetworkUtils.isNetworkAvailable(context))
        {
            downloadButton.setVisibility(View.GONE);
        }
        shiPinBeans = new ArrayList();
        LinearLayout downPlay = (LinearLayout)view.findViewById(R.id.down_play);
        PrintView iconView = (PrintView)view.findViewById(R.id.icon);
        iconView.setIconText(d_3.getResources().getString(node.icon));
        arrowIcon = ((PrintView)view.findViewById(R.id.arrow_icon));
        treeNode = treenode;
        nodeData = node;
        playBtn.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        // When e() on the tree node is true, the arrow is hidden and the play/download row shown;
        // otherwise the icon is hidden.
        if (treenode.e())
        {
            arrowIcon.setVisibility(View.INVISIBLE);
            downPlay.setVisibility(View.VISIBLE);
        } else
        {
            iconView.setVisibility(View.GONE);
        }
        return view;
    }

    public void a(boolean expanded)
    {
        // Arrow points down while expanded and right while collapsed.
        arrowIcon.setIconText(d_3.getResources().getString(((expanded) ? R.string.ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_right)));
    }

    void confirmAndDownload(Object data)
    {
        // Wi-Fi fetches at once; 2G, 3G or 4G first shows a warning dialog whose continue button
        // fetches; any other network type string does nothing.
        if (NetworkUtils.getNetworkType(context).equals("WIFI"))
        {
            fetchVideoInfo(String.valueOf(((VideoTreeItem)data).id));
        }else if ((NetworkUtils.getNetworkType(context).equals("2G")) || (NetworkUtils.getNetworkType(context).equals("3G")) || (NetworkUtils.getNetworkType(context).equals("4G")))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("\u8B66\u544A\uFF01");
            builder.setMessage("\u60A8\u73B0\u5728\u7684\u7F51\u7EDC\u73AF\u5883\u4E3A2G/3G/4G\uFF0C\u4E0B\u8F7D\u4F1A\u4EA7\u751F\u4E00\u5B9A\u7684\u6D41\u91CF\u8D39\u7528\uFF0C\u662F\u5426\u7EE7\u7EED\uFF1F");
            builder.setPositiveButton("\u7EE7\u7EED", new ConfirmDownloadListener(this, data));
            builder.setNegativeButton("\u53D6\u6D88", new CancelDownloadListener(this));
            builder.create().show();
        }
    }

    void fetchVideoInfo(String videoId)
    {
        // A fresh list ensures the response callback's bean lands at index 0.
        shiPinBeans = new ArrayList();
        Map<String, String> map = new HashMap<>();
        map.put("videoid",  videoId);
        String url = new ApiClient(XyApplication.getAppContext()).buildJsonUrl("http://video.example/tifen/GetVideoInfoById.aspx", map);
        // Both callbacks hold this holder, so the reply acts on the node that was clicked.
        com.a.a.a.n request = new com.a.a.a.n(0, url, new VideoInfoResponseListener(this, videoId), new VideoInfoErrorListener(this));

        Logger.logWarn("dev:视频url", request.d());

        com.a.a.f retryPolicy = new com.a.a.f(10000, 0, 1.0F);
        request.a(retryPolicy);
        XyApplication.requestQueue.a(request);
    }

    final void playOnline()
    {
        Intent intent = new Intent(context, ActivityVideoOnline.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "IconTreeItemHolder");
        bundle.putString("videoPath", videoPath);
        // The cast holds because shiPinBeans is only ever assigned an ArrayList in this class.
        bundle.putParcelableArrayList("mShiPinBeans", (ArrayList)shiPinBeans);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    final void playLocal()
    {
        Intent intent = new Intent(context, ActivityVideoOnline.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "IconTreeItemHolder");
        bundle.putString("videoPath", videoPath);
        // fall back to the locally stored video data
        if (shiPinBeans == null || shiPinBeans.size() == 0 || shiPinBeans.get(0).getChildvideo().size() == 0) {
            // Reached only when no child videos were fetched; a fetched list skips straight to the
            // launch below.
            shiPinBeans = new ArrayList();
            db = XueYiAssetsDbHelper.getInstance(context);
            ShiPinBean shiPinBean = db.getVideoBean(videoId);
            // Playback is refused with a message when the stored bean has no children.
            if (shiPinBean.getChildvideo() == null || shiPinBean.getChildvideo().size() == 0)
            {
                ToastUtils.showToast(context, "\u89C6\u9891\u672A\u4E0B\u8F7D\u5B8C\u6574\uFF0C\u6682\u65F6\u65E0\u6CD5\u64AD\u653E", Toast.LENGTH_SHORT);
                return;
            }
            shiPinBeans.add(shiPinBean);
            shiPinBeans.get(0).setChildvideo(shiPinBean.getChildvideo());
            // Also refused when the stored count differs from the children held, e.g. count 5 with
            // only 3 rows.
            if (shiPinBeans.get(0).getCount() != shiPinBean.getChildvideo().size())
            {
                ToastUtils.showToast(context, "\u89C6\u9891\u672A\u4E0B\u8F7D\u5B8C\u6574\uFF0C\u6682\u65F6\u65E0\u6CD5\u64AD\u653E", Toast.LENGTH_SHORT);
                return;
            }
        }
            bundle.putParcelableArrayList("mShiPinBeans", (ArrayList)shiPinBeans);
            intent.putExtras(bundle);
            context.startActivity(intent);

    }

}

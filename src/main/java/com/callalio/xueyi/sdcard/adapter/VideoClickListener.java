/*
 * Handles a tap on a row's video entry. It resolves the node's extra value into an id through the
 * database helper, checks the network, and then requests the video URL: directly on Wi-Fi, or
 * after a warning dialog on 2G/3G/4G. The response and error listeners get this object as owner
 * and reach the adapter's context through it.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.a.a.a.n;
import com.a.a.f;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.TreeNode2;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class VideoClickListener implements View.OnClickListener {

    final TreeListAdapter adapter;
    final int position;
    /**
     * Kept between clicks, so a parent whose children all have the string "null" as extra reuses
     * the value from an earlier click.
     */
    String extra;
    private int knowledgePointId;

    VideoClickListener(TreeListAdapter treeadapter, int i) {
        this.adapter = treeadapter;
        this.position = i;
    }

    public void onClick(View view) {
        // Taps that ClickThrottle reports as too fast are ignored.
        if (!ClickThrottle.isFastClick()) {
            TreeNode2 ite = adapter.visibleItems.get(position);
            if (ite.getChildren().size() > 0) {
                // For a parent node, the last child whose extra is not the string "null" supplies
                // the value.
                for (TreeNode2 node : ite.getChildren()) {
                    if (!node.getExtra().equals("null")) {
                        extra = node.getExtra();
                    }
                }
            } else {
                extra = ite.getExtra();
            }
            knowledgePointId = adapter.dataStore.countCategoriesForVideo(extra);
            // Any network type other than WIFI, 2G, 3G or 4G does nothing; without a network, a
            // toast asks the user to enable one.
            if (NetworkUtils.isNetworkAvailable(adapter.context) || NetworkUtils.isMobileNetwork(adapter.context)) {
                if (NetworkUtils.getNetworkType(adapter.context).equals("WIFI")) {
                    requestVideoUrl();
                } else if (NetworkUtils.getNetworkType(adapter.context).equals("2G")
                        || NetworkUtils.getNetworkType(adapter.context).equals("3G")
                        || NetworkUtils.getNetworkType(adapter.context).equals("4G")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    builder.setTitle("警告！");
                    builder.setMessage("您现在的网络环境为2G/3G/4G，下载会产生一定的流量费用，是否继续？");
                    builder.setPositiveButton("继续", new ContinueDownloadListener(this));
                    builder.setNegativeButton("取消", new
                            CancelDownloadListener2(this));
                    builder.create().show();
                }
            } else {
                ToastUtils.showToast(adapter.context, "请先打开网络", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Reads knowledgePointId, so onClick must run first; from the dialog it uses the id stored by
     * the most recent onClick. The id is sent as the "id" parameter of a URL built by ApiClient,
     * and the request is given f(10 * 1000, 0, 1f), logged and added to
     * XyApplication.requestQueue.
     */
    final void requestVideoUrl() {
        ApiClient api = new ApiClient(adapter.context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(knowledgePointId));
        String url = api.buildJsonUrl
                ("http://api.example/TiFen/KnowledgePointVideoUrl.aspx", params);
        n request = new n(0, url, new
                VideoUrlResponseListener(this), new VideoUrlErrorListener(this));
        f retryPolicy = new f(10 * 1000, 0, 1f);
        request.a(retryPolicy);
        Logger.logWarn("Demo:视频URL", request.d());
        XyApplication.requestQueue.a(request);
    }
}

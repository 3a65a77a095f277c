/*
 * Item click handler for the pre-exam video list: with a network connection it plays the video at
 * the clicked position, otherwise it shows a short toast asking the user to connect first.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class VideoBeforeExamItemClickListener implements AdapterView.OnItemClickListener {

    final VideoBeforeExamAty activity;

    VideoBeforeExamItemClickListener(VideoBeforeExamAty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Connectivity is checked on each click, so a list opened offline plays once the network
        // returns.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // position indexes videoList directly, so the list must be in the adapter's order.
            activity.playItem(activity.videoList.get(position));
        } else {
            ToastUtils.showToast(activity, "请连接网络以后播放", Toast.LENGTH_SHORT);
        }

    }
}

/*
 * Turns VideoListFragment's messages into UI on the handler's thread. Message 1 builds a two-level
 * node structure from the static videoGroups and message 2 a flat one from videoItems; each is
 * wrapped in a view that is added to the fragment's container. Message 3 reports that there is no
 * network and shows the failure view. Messages 2 and 3 also clear the loading flag that
 * FetchVideoListRunnable sets.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.b.a.a.b.a_2;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.video.VideoNodeHolder;
import com.callalio.xueyi.sdcard.video.VideoTreeItem;

class VideoListMessageCallback implements Handler.Callback {
    final VideoListFragment fragment;

    VideoListMessageCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
            case 1:
                if (fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                    fragment.progressDialog.dismiss();
                }
                // For each group, a node with id 0 and the group name is passed to rootTreeNode.a.
                // For each of that group's items, a node with the item's option id and text is
                // passed to the group node's a. Every node gets its own VideoNodeHolder on the
                // static context. Example: group G1 with items 5 and 6 plus group G2 with item 7
                // give two group nodes, holding two item nodes and one item node.
                a_2 rootTreeNode = a_2.a();
                for (int i = 0; i< VideoListFragment.videoGroups.size(); i++){
                    a_2 parentNode = new a_2(new VideoTreeItem(0, R.string
                            .ic_videocam, VideoListFragment.videoGroups.get(i).getGroupName())).a(new VideoNodeHolder(VideoListFragment.context));
                    rootTreeNode.a(parentNode);
                    for (int j = 0; j<VideoListFragment.videoGroups.get(i).getItems().size(); j++){
                        a_2 childNode = new a_2(new VideoTreeItem(VideoListFragment.videoGroups.get(i).getItems().get(j).getOptionId(), R.string.ic_videocam, VideoListFragment.videoGroups.get(i).getItems().get(j).getOptionText())).a(new VideoNodeHolder(VideoListFragment.context));
                        parentNode.a(childNode);
                    }
                }
                com.b.a.a.c.a_2 t = new com.b.a.a.c.a_2(XyApplication.getAppContext(),rootTreeNode);
                t.a(true);
                fragment.container.addView(t.a());
                // Hides a retry view left visible by an earlier failure.
                fragment.failView.setVisibility(View.GONE);
                break;
            case 2:
                a_2 root = a_2.a();
                // Flat form: each downloaded video becomes a node passed straight to root.a, with
                // no group level.
                for (int i=0;i<fragment.videoItems.size();i++)
                {
                    a_2 childNode = new a_2(new VideoTreeItem(fragment.videoItems.get(i).getOptionId(), R.string.ic_videocam, fragment.videoItems.get(i).getOptionText())).a(new VideoNodeHolder(VideoListFragment.context));
                    root.a(childNode);
                }
                com.b.a.a.c.a_2 view=new com.b.a.a.c.a_2(XyApplication.getAppContext(),root);
                view.a(true);
                fragment.container.addView(view.a());
                // Clearing loading lets the next loadVideos start a fresh database read.
                fragment.loading =false;
                fragment.progressDialog.dismiss();
                break;
            case 3:
                // Reached only when the offline read found no downloaded videos.
                ToastUtils.showToast(fragment.getActivity(), "请先打开网络哦~", Toast.LENGTH_SHORT);
                fragment.failView.setVisibility(View.VISIBLE);
                fragment.loading =false;
                fragment.progressDialog.dismiss();
                break;
            default:
                break;
        }
        // Returning false means the Handler's own handleMessage also runs; the plain Handler the
        // fragment uses does nothing there.
        return false;
    }
}

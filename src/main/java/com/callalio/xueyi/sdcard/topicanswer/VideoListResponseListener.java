/*
 * Parses the video-list response for VideoListFragment into GroupBean entries in the static
 * videoGroups. It then posts message 1 so the tree is built on the handler's thread. A
 * JSONException instead shows the failure view, and both paths dismiss the dialog.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.GroupBean;
import com.callalio.xueyi.sdcard.bean.OptionBean;

class VideoListResponseListener implements com.a.a.y<JSONObject> {
    final VideoListFragment fragment;

    VideoListResponseListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(JSONObject response) {
        Logger.logWarn("dev", response.toString());
        try {
            // Expected shape: success_response.categories.item is an array of groups, each with a
            // name and a category array of id and value pairs. Example: one item with name G and
            // category [{id 5, value V}] yields one group G holding an OptionBean with id 5 and
            // text V.
            JSONArray itemArray = response.getJSONObject("success_response").getJSONObject("categories").getJSONArray("item");
            // Assigned before parsing, so a JSONException part-way through leaves the groups read
            // so far in videoGroups.
            VideoListFragment.videoGroups = new ArrayList<>();
            for (int i = 0; i < itemArray.length(); i++) {
                List<OptionBean> outLists = new ArrayList<>();
                GroupBean bean = new GroupBean();
                bean.setGroupName(itemArray.getJSONObject(i).getString("name"));
                for (int j = 0; j < itemArray.getJSONObject(i).getJSONArray("category").length(); j++) {
                    OptionBean bean1 = new OptionBean();
                    bean1.setOptionId(itemArray.getJSONObject(i).getJSONArray("category").getJSONObject(j).getInt("id"));
                    bean1.setOptionText(itemArray.getJSONObject(i).getJSONArray("category").getJSONObject(j).getString("value"));
                    outLists.add(bean1);
                    // Called with the same list after each item. A group with an empty category
                    // array never reaches this call and keeps GroupBean's own items value.
                    bean.setItems(outLists);
                }
                VideoListFragment.videoGroups.add(bean);
            }
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }

            // Posted after the dialog is closed, so the callback's own dismiss for message 1 finds
            // it not showing.
            fragment.handler.obtainMessage(1).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.failView.setVisibility(View.VISIBLE);
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
        }
    }
}

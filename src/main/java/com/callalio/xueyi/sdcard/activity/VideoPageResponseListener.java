/*
 * Parses one page of the video list. It stores a page number and the overall count on the activity
 * and builds a new cachedList of beans holding only the video id and category name. When the page
 * has a video field, it posts message 1 so VideoListHandler appends them. Without that field it
 * detaches the footer directly.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.bean.ShiPinBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;

// 视频分页请求响应监听
class VideoPageResponseListener implements y<JSONObject> {
    final ShiPinListAty activity;

    VideoPageResponseListener(ShiPinListAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(JSONObject rsp) {
        try {
            JSONObject result = rsp.getJSONObject("success_response");
            // The stored value is one past cur, as text: cur 2 stores "3".
            activity.currentPage = String.valueOf(result.getInt("cur") + 1);
            // VideoListHandler compares allcount with videoList's size to tell when every item is
            // in.
            activity.pageNumber = result.getInt("allcount");

            if (result.has("video")) {
                // With curcount 1, the video field is a single object rather than an array, so it
                // is read separately, into a fresh page as the array is.
                if (result.getInt("curcount") == 1) {
                    JSONObject videoObj = result.getJSONObject("video");
                    activity.cachedList = new ArrayList<>();
                    ShiPinBean bean = new ShiPinBean();
                    bean.setVideoId(videoObj.getInt("videoid"));
                    bean.setCategoryName(videoObj.getString("categoryname"));
                    activity.cachedList.add(bean);
                } else {
                    JSONArray videoArray = result.getJSONArray("video");
                    activity.cachedList = new ArrayList<>();
                    for (int i = 0; i < videoArray.length(); i++) {
                        ShiPinBean bean = new ShiPinBean();
                        bean.setVideoId(videoArray.getJSONObject(i).getInt("videoid"));
                        bean.setCategoryName(videoArray.getJSONObject(i).getString("categoryname"));
                        activity.cachedList.add(bean);
                    }
                }
                activity.handler.obtainMessage(1).sendToTarget();
            } else {
                activity.detachFooter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logWarn("dev", rsp.toString());
    }
}

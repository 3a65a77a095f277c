/*
 * Turns the video-URL reply into a single ShiPinBean on the shared VideoPlayClickListener and
 * starts playback. The bean takes its id from page.videoId and its name from pointName. Each
 * childvideo entry becomes a ChildvideoEntity with id, length (wl), url and a local path derived
 * from the url and the parent id. After count, whenlong, status and subject id are filled,
 * playVideoAt(0) opens the player and the children are written through XueYiAssetsDbHelper. Any
 * JSONException, such as a missing field, stops processing with only a stack trace, so nothing
 * plays.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.widget.Toast;

import com.a.a.y;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.tools.ToastUtils;
import com.callalio.xueyi.sdcard.video.VideoDownloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoUrlResponseListener implements y<JSONObject> {
    final VideoPlayClickListener page;

    VideoUrlResponseListener(VideoPlayClickListener page) {
        this.page = page;
    }

    @Override
    public void a(JSONObject jsonObject) {
        JSONObject success_response;
        try {
            success_response = jsonObject
                    .getJSONObject("success_response");
            // A fresh list replaces any earlier one, so repeated replies do not pile up entries.
            page.videoList = new ArrayList<>();
            ShiPinBean shipinBean = new ShiPinBean();
            // Integer.valueOf throws NumberFormatException for a non-numeric videoId, and the
            // catch below handles only JSONException.
            shipinBean.setId(Integer.valueOf(page.videoId));
            // 设置视频父名称
            shipinBean.setName(page.pointName);

            page.videoList.add(shipinBean);
            if (page.videoList.size() == 0) {
                ToastUtils.showToast(page.context, "此知识点还没有视频哦~", Toast.LENGTH_SHORT);
            } else {
                List<ShiPinBean.ChildvideoEntity> childvideo = new ArrayList<>();
                JSONArray jsonArray = success_response
                        .getJSONArray("childvideo");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ShiPinBean.ChildvideoEntity ChildvideoEntity = new ShiPinBean.ChildvideoEntity();
                    ChildvideoEntity.setId(jsonArray
                            .getJSONObject(i).getInt("id"));
                    ChildvideoEntity.setWhenLong(jsonArray
                            .getJSONObject(i).getInt("wl"));
                    ChildvideoEntity.setUrl(jsonArray
                            .getJSONObject(i).getString("url"));
                    // 生成视频的保存路径
                    ChildvideoEntity.setLocalPath(VideoDownloader.getLocalPath(ChildvideoEntity.getUrl(), page.videoList.get(0).getId() + ""));
                    // Every child starts marked as not downloaded.
                    ChildvideoEntity.setDownloaded(false);
                    childvideo.add(ChildvideoEntity);
                }

                page.videoList.get(0).setStatus(-1);
                page.videoList.get(0).setCount(success_response.getInt("count"));
                page.videoList.get(0).setWhenLong(success_response.getInt("whenlong"));

                page.videoList.get(0).setChildvideo(childvideo);
                page.videoList.get(0).setSubjectId(SettingsStore.getSubjectId(XyApplication.getInstance()));

                XueYiAssetsDbHelper xueYiAssetsDbHelper = XueYiAssetsDbHelper.getInstance(page.context);
                // playVideoAt bundles videoList as it stands now, so every field must be set
                // before this call. The database update happens afterward.
                page.playVideoAt(0);

                // 更新视频的childrenvideo
                xueYiAssetsDbHelper.insertVideoChildren(page.videoList, 0);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Parses a JSON reply for one video row into child video entries, stores them on the row and in
 * the assets database, then plays online or starts a download according to the adapter's
 * selectedIndex. Any JSONException, such as a missing success_response or childvideo key, falls
 * back to local playback instead.
 */
package com.callalio.xueyi.sdcard.activity;

import com.a.a.y;
import com.callalio.xueyi.sdcard.bean.ShiPinBean.ChildvideoEntity;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.video.VideoDownloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoInfoResponseListener implements y<JSONObject> {

    final VideoListAdapter adapter;
    final int position;

    VideoInfoResponseListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void a(JSONObject response) {
        try {
            JSONObject successResponse = response.getJSONObject("success_response");
            List<ChildvideoEntity> childVideos = new ArrayList<>();
            JSONArray jsonArray = successResponse.getJSONArray("childvideo");
            // Each array element becomes a child with its id, wl and url; an empty array leaves
            // the row with no children, and processing still continues.
            for (int childIndex = 0; childIndex < jsonArray.length(); childIndex++) {
                ChildvideoEntity video = new ChildvideoEntity();
                video.setId(jsonArray.getJSONObject(childIndex).getInt("id"));
                video.setWl(jsonArray.getJSONObject(childIndex).getInt("wl"));
                video.setUrl(jsonArray.getJSONObject(childIndex).getString("url"));
                // The local path is computed from the child's URL together with the parent row's
                // video id.
                video.setLocalPath(VideoDownloader.getLocalPath(video.getUrl(), adapter.videos.get(position).getVideoId() + ""));
                video.setDownloaded(false);
                childVideos.add(video);
            }
            // childIndex is reset to -1, and the count and whenlong values from the reply replace
            // whatever the row held before.
            adapter.videos.get(position).setChildIndex(-1);
            adapter.videos.get(position).setChildCount(successResponse.getInt("count"));
            adapter.videos.get(position).setWhenLong(successResponse.getInt("whenlong"));
            adapter.videos.get(position).setChildVideos(childVideos);
            adapter.videos.get(position).setSubjectId(SettingsStore.getSubjectId(adapter.activity));
            // The children are written to the database before the dispatch below, using the whole
            // list plus this position.
            XueYiAssetsDbHelper.getInstance(adapter.context).insertVideoChildren(adapter.videos, position);
            // 1 = play button pressed, 2 = download button pressed
            switch (adapter.selectedIndex) {
                case 1:
                    adapter.playOnline(position);
                    break;
                case 2:
                    // Example: with grade id 7 and video id 123 the path is videoPathDir followed
                    // by 7/123.
                    String path = Paths.videoPathDir + SettingsStore.getGradeId(adapter.activity) + "/" + adapter.videos.get(position).getVideoId();
                    adapter.activity.videoPlayer.startDownload(path, position, 0, adapter.videos.get(position).getName(), adapter.videos.get(position).getCourseName(), "");
                    break;
            }
        } catch (JSONException e) {
            // Fields set on the row before the failing call keep their new values; e.g. a missing
            // count key leaves childIndex already at -1.
            adapter.playLocal(position);
            e.printStackTrace();
        }
    }
}

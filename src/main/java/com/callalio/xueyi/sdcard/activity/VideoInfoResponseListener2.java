/*
 * Turns a JSON reply about one knowledge point into a single ShiPinBean for the pre-exam video
 * screen, starts playback of its first entry and stores its child videos through the SD-card
 * helper. The reply must hold a success_response object. A count of 0 shows a centred toast and
 * stops, while any JSON error shows a different centred toast. The finally block dismisses the
 * loading dialog in every outcome, including the early return.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.video.VideoDownloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoInfoResponseListener2 implements com.a.a.y<JSONObject> {

    final VideoBeforeExamAty activity;
    final String pointId;
    final String pointName;

    VideoInfoResponseListener2(VideoBeforeExamAty activity, String pointId, String pointName) {
        this.activity = activity;
        this.pointId = pointId;
        this.pointName = pointName;
    }

    @Override
    public void a(JSONObject response) {
        try {
            // getJSONObject throws if success_response is absent, which sends control to the catch
            // block.
            JSONObject success_response = response.getJSONObject("success_response");
            Logger.logWarn("WTF", success_response.toString());
            // optInt gives 0 when count is missing or not a number, so such a reply is treated as
            // having no videos.
            int count = success_response.optInt("count");
            if (count == 0) {
                Toast result = Toast.makeText(activity, "该知识点没有可播放视频，请到学考方法观看视频", Toast.LENGTH_SHORT);
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();
                return;
            }
            // The activity's list is replaced by a new one holding exactly one bean, so every
            // later get(0) refers to this point.
            activity.shiPinBeans = new ArrayList<>();
            ShiPinBean temp = new ShiPinBean();
            // pointId must be a decimal integer string; otherwise Integer.valueOf throws
            // NumberFormatException, which the JSONException catch does not take, though finally
            // still dismisses the dialog.
            temp.setId(Integer.valueOf(pointId));
            temp.setName(pointName);
            activity.shiPinBeans.add(temp);

            List<ShiPinBean.ChildvideoEntity> childvideoEntityList = new ArrayList<ShiPinBean.ChildvideoEntity>();

            // Each childvideo entry needs integer id and wl fields and a string url; a missing
            // field throws and abandons the rest of the reply.
            JSONArray childvideo = success_response.getJSONArray("childvideo");
            for (int i = 0; i < childvideo.length(); i++) {
                ShiPinBean.ChildvideoEntity childvideoEntity = new ShiPinBean.ChildvideoEntity();
                childvideoEntity.setId(childvideo.getJSONObject(i).getInt("id"));
                childvideoEntity.setWl(childvideo.getJSONObject(i).getInt("wl"));
                childvideoEntity.setUrl(childvideo.getJSONObject(i).getString("url"));
                // The local path comes from the video url and the point id as text, for example id
                // 12 gives "12".
                childvideoEntity.setLocalPath(VideoDownloader.getLocalPath(childvideoEntity.getUrl(), activity.shiPinBeans.get(0).getId() + ""));
                childvideoEntity.setChecked(false);
                childvideoEntityList.add(childvideoEntity);
            }
            // A play index of -1 marks no child as playing before openVideo(0) runs.
            activity.shiPinBeans.get(0).setPlayIndex(-1);
            activity.shiPinBeans.get(0).setCount(success_response.getInt("count"));
            activity.shiPinBeans.get(0).setWhenLong(success_response.getInt("whenlong"));
            activity.shiPinBeans.get(0).setChildvideo(childvideoEntityList);
            activity.shiPinBeans.get(0).setSubjectId(SettingsStore.getSubjectId(XyApplication.getInstance()));
            // Playback of bean 0 starts before the helper stores its children, and both use index
            // 0, the only bean.
            activity.openVideo(0);
            activity.sdcardHelper.insertVideoChildren(activity.shiPinBeans, 0);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast result = Toast.makeText(activity, "获取视频信息失败，请检查网络状态或到学考方法观看视频", Toast.LENGTH_SHORT);
            result.setGravity(Gravity.CENTER, 0, 0);
            result.show();
        } finally {
            activity.loadingDialog.dismiss();
        }
    }
}

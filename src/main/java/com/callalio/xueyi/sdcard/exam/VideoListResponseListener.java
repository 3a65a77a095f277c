/*
 * Handles the JSON reply that lists the videos for one knowledge point. A zero count or a JSON
 * parse failure only shows a centered toast. Otherwise it replaces the activity's shiPinBeans with
 * a one-entry list that describes the point and its child videos, opens the player at index 0 and
 * then stores those children through the database helper. A finally block closes the loading
 * dialog on every path.
 */
package com.callalio.xueyi.sdcard.exam;

import android.view.Gravity;
import android.widget.Toast;

import com.a.a.y;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.video.VideoDownloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListResponseListener implements y<JSONObject> {
	final SpecificTranscriptsAty activity;
	final String pointId;
	final String pointName;

	VideoListResponseListener(SpecificTranscriptsAty activity, String pointId, String pointName) {
		this.activity = activity;
		this.pointId = pointId;
		this.pointName = pointName;
	}

	@Override
	public void a(JSONObject obj) {
		try {
			JSONObject json = obj.getJSONObject("success_response");
			// optInt gives 0 when "count" is absent as well as when it is 0, so a reply with no
			// count field also ends here; the finally block still closes the dialog after this
			// return.
			if (json.optInt("count") == 0) {
				Toast toast = Toast.makeText(activity, "该知识点没有可播放视频，请到学考方法观看视频", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// The activity's list is replaced, not appended to, so whatever the player showed
			// before is dropped and the single entry is always at index 0.
			activity.shiPinBeans = new ArrayList<>();
			ShiPinBean shiPinBean = new ShiPinBean();
			// Integer.valueOf throws NumberFormatException for a non-numeric id; the catch below
			// handles only JSONException, so that error propagates, although the finally block
			// still closes the dialog.
			shiPinBean.setId(Integer.valueOf(pointId));
			shiPinBean.setName(pointName);
			activity.shiPinBeans.add(shiPinBean);
			List<ShiPinBean.ChildvideoEntity> childvideoEntityList = new ArrayList<>();
			JSONArray array = json.getJSONArray("childvideo");
			for (int i = 0, length = array.length(); i < length; i++) {
				ShiPinBean.ChildvideoEntity childvideoEntity = new ShiPinBean.ChildvideoEntity();
				childvideoEntity.setId(array.getJSONObject(i).getInt("id"));
				childvideoEntity.setWl(array.getJSONObject(i).getInt("wl"));
				childvideoEntity.setUrl(array.getJSONObject(i).getString("url"));

				// The local path is keyed by the video URL and the point id as a string, so point
				// id 12 gives the key "12".
				childvideoEntity.setLocalPath(VideoDownloader.getLocalPath(childvideoEntity.getUrl(), activity.shiPinBeans.get(0).getId() + ""));
				childvideoEntity.setSelected(false);
				childvideoEntityList.add(childvideoEntity);
			}
			activity.shiPinBeans.get(0).setStatus(-1);
			activity.shiPinBeans.get(0).setCount(json.getInt("count"));
			activity.shiPinBeans.get(0).setWhenlong(json.getInt("whenlong"));
			activity.shiPinBeans.get(0).setChildvideo(childvideoEntityList);
			activity.shiPinBeans.get(0).setSubjectId(SettingsStore.getSubjectId(XyApplication.getInstance()));
			XueYiAssetsDbHelper dbHelper = XueYiAssetsDbHelper.getInstance(activity);
			
			// The player is opened before the children are inserted, so it reads the in-memory
			// list just built rather than the database rows.
			activity.openVideoPlayer(0);
			dbHelper.insertVideoChildren(activity.shiPinBeans, 0);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast toast = Toast.makeText(activity, "该知识点没有可播放视频，请到学考方法观看视频", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} finally {
			activity.loadingDialog.dismiss();
		}
	}
}

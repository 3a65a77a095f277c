/*
 * Handles the video-info reply: it builds one ShiPinBean with its child videos from
 * success_response, stores it in the owning VideoNodeHolder and the local database, then downloads
 * or opens online playback according to the holder's action. A malformed reply falls back to local
 * playback.
 */
package com.callalio.xueyi.sdcard.video;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoInfoResponseListener
    implements com.a.a.y<JSONObject>
{
    final String videoId;
    final VideoNodeHolder owner;

    VideoInfoResponseListener(VideoNodeHolder videonodeholder, String s)
    {
        owner = videonodeholder;
        videoId = s;
    }

    public void a(JSONObject jsonobject)
    {
        Logger.logWarn("dev", jsonobject.toString());
        try
        {
            JSONObject response = jsonobject.getJSONObject("success_response");
            ShiPinBean shipinbean = new ShiPinBean();
            List<ShiPinBean.ChildvideoEntity> list = new ArrayList<>();
            JSONArray childVideos = response.getJSONArray("childvideo");
            // videoId is the string sent in the request, parsed back to the bean's numeric id.
            shipinbean.setVideoId(Integer.valueOf(videoId).intValue());
            shipinbean.setCount(response.getInt("count"));
            shipinbean.setWhenlong(response.getInt("whenlong"));
            // Category name is the text of the VideoTreeItem obtained from the holder's tree node.
            shipinbean.setCategoryName(((VideoTreeItem)owner.treeNode.d().f()).text);
            shipinbean.setSubjectId(SettingsStore.getSubjectId(owner.context));
            shipinbean.setGradeId(SettingsStore.getGradeId(owner.context));
            for (int i = 0; i < childVideos.length(); i++)
            {
                ShiPinBean.ChildvideoEntity childvideoentity = new ShiPinBean.ChildvideoEntity();
                // Every child gets the clicked node's text as its title and starts marked as not
                // downloaded.
                childvideoentity.setTitle(owner.nodeData.text);
                childvideoentity.setId(childVideos.getJSONObject(i).getInt("id"));
                childvideoentity.setWhenlong(childVideos.getJSONObject(i).getInt("wl"));
                childvideoentity.setUrl(childVideos.getJSONObject(i).getString("url"));
                // File names come from the child id and parent video id, the same pair the player
                // uses to find local files.
                childvideoentity.setFileName(VideoDownloader.getVideoFileName(childvideoentity.getId(), (new StringBuilder()).append("").append(shipinbean.getVideoId()).toString()));
                childvideoentity.setDownloaded(false);
                list.add(childvideoentity);
            }

            shipinbean.setChildvideo(list);
            // fetchVideoInfo replaced the list with an empty one before the request, so this bean
            // is at index 0, which the play branch reads.
            owner.shiPinBeans.add(shipinbean);
            owner.db = XueYiAssetsDbHelper.getInstance(owner.context);
            owner.db.insertVideoChildren(owner.shiPinBeans, 0);
            switch (owner.action)
            {
            case 2:
                // The shared static downloader is replaced by one for this bean; the target
                // directory is created if needed and the download starts at video 0, child 0.
                VideoNodeHolder.sharedDownloader = new VideoDownloader(owner.context, owner.shiPinBeans);
                Logger.logWarn("dev value", owner.nodeData.text);
                Logger.logWarn("dev id", (new StringBuilder()).append("").append(owner.nodeData.id).toString());
                File file = new File(owner.videoPath);
                if (!file.exists())
                {
                    file.mkdirs();
                }
                VideoNodeHolder.sharedDownloader.startDownload(owner.videoPath, 0, 0, owner.nodeData.text, ((VideoTreeItem)owner.treeNode.d().f()).text, owner.videoName);
                return;

            case 1:
                // Online playback opens only when the first child has a URL; otherwise nothing
                // happens.
                if (!owner.shiPinBeans.get(0).getChildvideo().isEmpty() && owner.shiPinBeans.get(0).getChildvideo().get(0).getUrl() != null)
                {
                    owner.playOnline();
                }
                break;
            }
        }
        catch (JSONException e)
        {
            owner.playLocal();
            e.printStackTrace();
        }
    }
}

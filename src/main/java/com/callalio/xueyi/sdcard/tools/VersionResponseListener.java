/*
 * Handles the version reply queued by PaperFlashUpdater.checkUpdate. When success_response reports
 * success, it stores the download URL on the owner and starts a download into Paths.videoDir,
 * passing the reported version code to VersionDownloadListener. A reply missing any expected key
 * instead deletes the local file and rewinds lastTime.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.SharedPreferences;

import cn.aigestudio.downloader.bizs.DLManager;

import com.a.a.y;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseListener implements y<JSONObject> {
    final PaperFlashUpdater owner;
    final SharedPreferences preferences;
    final long timestamp;

    VersionResponseListener(PaperFlashUpdater paperFlashUpdater, SharedPreferences preferences,
                                   long timestamp) {
        owner = paperFlashUpdater;
        this.preferences = preferences;
        this.timestamp = timestamp;
    }

    @Override
    public void a(JSONObject response) {
        try {
            JSONObject tResponse = response.getJSONObject("success_response");

            // The "sucess" value must be the string "true". Any other value starts no download and
            // changes no preference.
            if (tResponse.getString("sucess").equals("true")) {
                owner.downloadUrl = tResponse.getString("Url");
                final int vercode = tResponse.getInt("vercode");
                DLManager.getInstance(XyApplication.getAppContext()).dlStart(owner.downloadUrl,
                        Paths.videoDir, new VersionDownloadListener(this, vercode));
            }
        } catch (JSONException e) {
            // After a reply without the expected keys, the local file is gone and lastTime is
            // rewound, so the next checkUpdate sends vercode "0" and requests again.
            if (owner.localFile.exists()) {
                owner.localFile.delete();
            }
            preferences.edit().putLong("lastTime", timestamp).apply();
            e.printStackTrace();
        }
    }
}

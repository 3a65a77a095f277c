/*
 * Reacts to the JSON body passed to its a method after SpecificExamQuesAty.requestVideoFlashId
 * hands this object to n. An error_response shows its msg, or the activity's current errorMessage,
 * as a toast. A success_response stores its flashId on the activity and then opens
 * ActivityVideoOnlineYanQi with that id. On mobile data the launch waits behind a warning dialog:
 * PlayConfirmListener reads flashId back from the activity, and DismissListener only closes the
 * dialog. All state is shared through the activity's errorMessage, flashId and activity2 fields.
 */
package com.callalio.xueyi.sdcard.exam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi;

import org.json.JSONException;
import org.json.JSONObject;

class FlashIdListener implements y<JSONObject>
{

    final SpecificExamQuesAty activity;

    FlashIdListener(SpecificExamQuesAty activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void a(JSONObject response)
    {
        // A null body is ignored: no toast and no launch.
        if (response != null)
        {
            Logger.logDebug("Dev", response.toString());
            if (response.has("error_response"))
            {
                // optJSONObject returns null when error_response is missing or not an object, so
                // getJSONObject below is reached only when a msg key is present.
                if (response.optJSONObject("error_response") != null
                        && response.optJSONObject("error_response").has("msg"))
                {
                    try
                    {
                        activity.errorMessage = response.getJSONObject("error_response").getString("msg");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                // The toast also shows when msg is absent; it then repeats whatever errorMessage
                // already held.
                Toast.makeText(activity.activity2, activity.errorMessage, Toast.LENGTH_SHORT).show();
            }
            else
            {
                JSONObject obj = null;
                try
                {
                    // getJSONObject and getString throw JSONException when success_response or
                    // flashId is missing. That jumps to the catch below, which shows the
                    // parse-error toast.
                    obj = response.getJSONObject("success_response");
                    if (obj != null)
                    {
                        activity.flashId = obj.getString("flashId");
                        // flashId is stored before this branch because PlayConfirmListener reads
                        // activity.flashId when the user confirms, not when the dialog is built.
                        if (NetworkUtils.isMobileConnected(activity.activity2))
                        {
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity.activity2);
                            alert.setTitle("警告！");
                            alert.setMessage("您现在的网络环境为2G/3G/4G，播放视频会产生一定的流量费用，是否继续？");
                            alert.setPositiveButton("继续", new PlayConfirmListener(this));
                            alert.setNegativeButton("取消", new DismissListener(this));
                            alert.create().show();
                        }
                        else
                        {
                            Intent intent = new Intent(activity.activity2, ActivityVideoOnlineYanQi.class);
                            Bundle b2 = new Bundle();
                            if (activity.flashId != null)
                            {
                                b2.putString("flashId", activity.flashId);
                                intent.putExtras(b2);
                                activity.activity2.startActivity(intent);
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    activity.errorMessage = "视频数据解析出错";
                    Toast.makeText(activity.activity2, activity.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

/*
 * Parses the school search response text, appends each school found to the activity's schoolItems
 * and refreshes schoolAdapter. Every path ends in exactly one finishRequest call, whether the body
 * lacks success_response, reports a zero total, fails to parse or succeeds.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

// 学校列表请求响应监听
class SchoolListResponseListener implements y<String> {
    final SelectSchoolAty activity;

    SchoolListResponseListener(SelectSchoolAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(String rsp) {
        Logger.logWarn("SelectSchoolAty", "response = " + rsp);
        // This is a plain substring check, and bodies without the key skip parsing and go straight
        // to finishRequest.
        if (rsp.contains("success_response")) {
            try {
                JSONObject dataObj = new JSONObject(rsp).optJSONObject("success_response");
                int total = dataObj.optInt("Total");
                // A Total of zero or less ends the request early with a toast and leaves
                // schoolItems untouched.
                if (total <= 0) {
                    ToastUtils.showToast(activity, "没有搜索到相关学校", Toast.LENGTH_SHORT);
                    activity.finishRequest();
                    return;
                }
                JSONArray schoolsArray = dataObj.optJSONArray("Schools");
                int count = schoolsArray.length();
                // Entries are appended, not replaced. Missing id or name fields take the defaults
                // of optInt and optString.
                for (int i = 0; i < count; i++) {
                    JSONObject schoolObj = schoolsArray.optJSONObject(i);
                    SchoolEntry entry = new SchoolEntry();
                    entry.id = schoolObj.optInt("id");
                    entry.name = schoolObj.optString("name");
                    activity.schoolItems.add(entry);
                }
                activity.schoolAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A parse failure is only printed, and the request still ends at the finishRequest
                // below.
                e.printStackTrace();
            }
        }
        activity.finishRequest();
    }
}

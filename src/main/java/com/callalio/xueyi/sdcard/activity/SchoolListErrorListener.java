/*
 * Failure handler for the school list request. It logs the error text, ends the pending request
 * through finishRequest, then shows that same text to the user in a short toast.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

// 学校列表请求错误监听
class SchoolListErrorListener implements x {
    final SelectSchoolAty activity;

    SchoolListErrorListener(SelectSchoolAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        Logger.logWarn("SelectSchoolAty", "error = " + error.toString());
        activity.finishRequest();
        ToastUtils.showToast(activity, error.toString(), Toast.LENGTH_SHORT);
    }
}

/*
 * Handles a failed load. a(ad) dismisses the activity's progressDialog and shows a short toast
 * saying the JSON download failed.
 */
package com.callalio.xueyi.activity;

import android.widget.Toast;

import com.a.a.ad;
import com.a.a.x;

class ExamQuesJsonErrorListener implements x {
    final ExamQuesAty activity;

    ExamQuesJsonErrorListener(ExamQuesAty activity) {
        this.activity = activity;
    }

    @Override
    public void a(ad error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "下载JSON数据失败", Toast.LENGTH_SHORT).show();
    }
}

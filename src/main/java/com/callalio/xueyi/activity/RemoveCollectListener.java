/*
 * Dialog button handler that removes the activity's current question from the collection. On
 * success it clears the collected flag on both the activity and the question, swaps the button to
 * the unpressed icon, shows a short success toast and uploads a sync event with the user's id and
 * name; on failure it only toasts.
 */
package com.callalio.xueyi.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.parse.SettingsPrefs;

class RemoveCollectListener implements android.content.DialogInterface.OnClickListener {

    final ExamQuesAty activity;

    RemoveCollectListener(ExamQuesAty activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // State and icon change only when cancelCollect returns true, so a failed removal leaves
        // the button showing the question as collected.
        if (this.activity.collectManager.cancelCollect(this.activity.currentQues)) {
            this.activity.isCollected = false;
            this.activity.currentQues.setIsCollect(false);
            this.activity.addGoodbookButton.setBackgroundResource(DrawableRes.btn_collection_unpress);
            Toast.makeText(ExamModule.getApplication(), "移除成功", 0).show();
            SyncManager.uploadControlEvent(this.activity, SettingsPrefs.getUserId(this.activity), SettingsPrefs.getUsername(this.activity),
                    this.getClass().getName(), "", "成功从好题本中移除题目");

        } else {
            Toast.makeText(ExamModule.getApplication(), "移除失败", 0).show();
        }

    }

}

/*
 * Switches the exam screen to the big text size when clicked. The choice is first logged through
 * SyncManager. The size is then set on ExamModule, applied through CustomViewRegistry, and saved
 * under textSize in the displaySetting preferences so it is read back on later launches. The three
 * TextViews passed in are recoloured: the first grey, the second and third white.
 */
package com.callalio.xueyi.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.customview.CustomViewRegistry;
import com.callalio.xueyi.parse.SettingsPrefs;

class ExamQuesBigTextClickListener implements View.OnClickListener {
    final ExamQuesAty activity;
    final TextView firstTextView;
    final TextView secondTextView;
    final TextView thirdTextView;

    ExamQuesBigTextClickListener(ExamQuesAty activity, TextView firstTextView, TextView secondTextView,
                                 TextView thirdTextView) {
        this.activity = activity;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    @Override
    public void onClick(View v) {
        // The user id and name are read from SettingsPrefs at click time, so the event carries
        // whoever is logged in now.
        SyncManager.uploadControlEvent(activity, SettingsPrefs.getUserId(activity),
                SettingsPrefs.getUsername(activity), this.getClass().getName(), "", "大字体模式");
        ExamModule.setTextSize("big");
        CustomViewRegistry.applyContentSize("big");
        // commit writes synchronously. The value "big" is one of three strings, with "normal" and
        // "small", that the sibling size listeners write under this same key.
        activity.getSharedPreferences("displaySetting", Context.MODE_PRIVATE).edit()
                .putString("textSize", "big").commit();
        // This is the same colour pattern the normal and small listeners use: the first view
        // passed is grey and the other two are white.
        firstTextView.setTextColor(activity.getResources().getColor(ColorResources.gray));
        secondTextView.setTextColor(Color.WHITE);
        thirdTextView.setTextColor(Color.WHITE);
    }
}

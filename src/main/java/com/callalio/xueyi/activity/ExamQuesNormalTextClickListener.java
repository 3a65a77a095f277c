/*
 * Switches the exam screen to the normal text size when clicked. The choice is logged through
 * SyncManager and committed as "normal" under textSize in displaySetting. The size is then set on
 * ExamModule and applied through CustomViewRegistry. Of the three TextViews passed in, the first
 * turns grey and the other two white.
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

class ExamQuesNormalTextClickListener implements View.OnClickListener {
    final ExamQuesAty activity;
    final TextView firstTextView;
    final TextView secondTextView;
    final TextView thirdTextView;

    ExamQuesNormalTextClickListener(ExamQuesAty activity, TextView firstTextView, TextView secondTextView,
                                    TextView thirdTextView) {
        this.activity = activity;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    @Override
    public void onClick(View v) {
        SyncManager.uploadControlEvent(activity, SettingsPrefs.getUserId(activity),
                SettingsPrefs.getUsername(activity), this.getClass().getName(), "", "普通字体模式");
        // Here the preference is written before ExamModule is updated, the reverse of the big-size
        // listener. Nothing between the two steps reads it, so the stored and in-memory values
        // agree once onClick returns.
        activity.getSharedPreferences("displaySetting", Context.MODE_PRIVATE).edit()
                .putString("textSize", "normal").commit();
        ExamModule.setTextSize("normal");
        CustomViewRegistry.applyContentSize("normal");
        // The first view passed is the one set to grey; the caller decides which option that is.
        firstTextView.setTextColor(activity.getResources().getColor(ColorResources.gray));
        secondTextView.setTextColor(Color.WHITE);
        thirdTextView.setTextColor(Color.WHITE);
    }
}

package com.callalio.xueyi.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.customview.CustomViewRegistry;
import com.callalio.xueyi.parse.SettingsPrefs;

/**
 * Selects small text. ExamModule is set, the preference is committed, then the registered views
 * are resized.
 */
class ExamQuesSmallTextClickListener implements View.OnClickListener {
    final ExamQuesAty activity;
    final TextView firstTextView;
    final TextView secondTextView;
    final TextView thirdTextView;

    ExamQuesSmallTextClickListener(ExamQuesAty activity, TextView firstTextView, TextView secondTextView,
                                   TextView thirdTextView) {
        this.activity = activity;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    @Override
    public void onClick(View v) {
        SyncManager.uploadControlEvent(activity, SettingsPrefs.getUserId(activity),
                SettingsPrefs.getUsername(activity), this.getClass().getName(), "", "小字体模式");
        ExamModule.setTextSize("small");
        activity.getSharedPreferences("displaySetting", Context.MODE_PRIVATE).edit()
                .putString("textSize", "small").commit();
        CustomViewRegistry.applyContentSize("small");
        // Only the first label turns gray. Pass the labels in an order that puts this option's
        // label first.
        firstTextView.setTextColor(activity.getResources().getColor(ColorResources.gray));
        secondTextView.setTextColor(android.graphics.Color.WHITE);
        thirdTextView.setTextColor(android.graphics.Color.WHITE);
    }
}

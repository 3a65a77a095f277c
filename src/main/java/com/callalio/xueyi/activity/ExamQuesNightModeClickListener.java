/*
 * Toggles the exam screen between day and night display modes on each click. The current mode is
 * read from ExamModule, and anything other than "night", including null, counts as day and is
 * switched to night. The new mode is committed under displayMode in displaySetting and set on
 * ExamModule. Its background colour string from resources is applied through CustomViewRegistry
 * and to the static viewPager. Then showNightOverlay gets the new mode name and the popup closes.
 */
package com.callalio.xueyi.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.ResourceIds;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.customview.CustomViewRegistry;
import com.callalio.xueyi.parse.SettingsPrefs;

class ExamQuesNightModeClickListener implements View.OnClickListener {
    final ExamQuesAty activity;
    final PopupWindow popupWindow;

    ExamQuesNightModeClickListener(ExamQuesAty activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        SyncManager.uploadControlEvent(activity, SettingsPrefs.getUserId(activity),
                SettingsPrefs.getUsername(activity), this.getClass().getName(), "", "夜间模式的开关");
        SharedPreferences sp = activity.getSharedPreferences("displaySetting", Context.MODE_PRIVATE);
        String color;
        // The constant is on the left of equals, so a null display mode falls to the else branch
        // instead of throwing.
        if ("night".equals(ExamModule.getDisplayMode())) {
            color = activity.getResources().getString(ResourceIds.dayBGColor);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("displayMode", "day");
            editor.commit();
            String theme = "day";
            ExamModule.setDisplayMode(theme);
            CustomViewRegistry.applyTheme(color);
            // Color.parseColor throws IllegalArgumentException if the resource string is not a
            // colour such as #RRGGBB.
            ExamQuesAty.viewPager.setBackgroundColor(Color.parseColor(color));
            activity.showNightOverlay(theme);
        } else {
            color = activity.getResources().getString(ResourceIds.nightBGColor);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("displayMode", "night");
            editor.commit();
            String theme = "night";
            ExamModule.setDisplayMode(theme);
            CustomViewRegistry.applyTheme(color);
            ExamQuesAty.viewPager.setBackgroundColor(Color.parseColor(color));
            ExamQuesAty.viewPager.setBackgroundColor(Color.parseColor(color));
            activity.showNightOverlay(theme);
        }
        // The popup is dismissed on both branches, after the theme has been applied.
        popupWindow.dismiss();
    }
}

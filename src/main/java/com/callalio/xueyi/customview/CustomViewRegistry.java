/*
 * Static registries of live content views, used to push a theme or text-size change to every
 * registered view at once. CustomWebView adds itself on attach and removes itself on detach. Theme
 * changes restyle web views from the global display mode and recolor text views. Size changes
 * resize both kinds of view.
 */
package com.callalio.xueyi.customview;

import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.config.LayoutConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * description：当切换背景或字体大小时，更新所有展示内容控件的背景色和字体
 */

public class CustomViewRegistry {

    public static List<CustomTextView> textViews = new ArrayList<>();

    public static List<CustomWebView> webViews = new ArrayList<>();

    /**
     * Web views ignore currentTheme and take their color from ExamModule's display mode; only text
     * views receive the argument.
     */
    public static void applyTheme(String currentTheme) {
        updateWebViewStyles();
        setTextViewsBgColor(currentTheme);
    }

    public static void applyContentSize(String currentContentSize) {
        setWebViewsContentSize(currentContentSize);
        setTextViewsContentSize(currentContentSize);
    }

    public static void updateWebViewStyles() {
        // Sets the shared color that CustomWebView.applyStyle reads, so it must be assigned before
        // the loop. Any mode other than "day" gets the gray.
        if (ExamModule.getDisplayMode().equals("day")) {
            LayoutConfig.backgroundColor = "#ffffff";
        } else {
            LayoutConfig.backgroundColor = "#888888";
        }
        for (CustomWebView w : webViews) {
            w.applyStyle();
        }
    }

    public static void setWebViewsContentSize(String currentContentSize) {
        for (CustomWebView w : webViews) {
            w.setWebViewContentSize(currentContentSize);
        }
    }

    public static void setTextViewsBgColor(String currentTheme) {
        for (CustomTextView t : textViews) {
            t.setBgColor(currentTheme);
        }
    }

    public static void setTextViewsContentSize(String currentContentSize) {
        for (CustomTextView t : textViews) {
            t.setContentSize(currentContentSize);
        }
    }
}

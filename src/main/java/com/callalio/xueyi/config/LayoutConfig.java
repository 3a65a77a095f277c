/*
 * Shared mutable layout state for image generation: the line count of the last layout pass, a page
 * index, a background colour and three text sizes. The sizes are computed once, at class init, by
 * dividing a dimension resource in pixels by the screen density and truncating. For example, 48 px
 * at density 3.0 gives normal 16, large 18 and small 14. ExamModule must already have its
 * application available when this class is first touched.
 */
package com.callalio.xueyi.config;

import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.app.ExamModule;

/**
 * 图片生成样式配置
 */
public class LayoutConfig {

    //上一次排版的行数
    public static int lineCount = 2;

    //记录图片生成页面索引
    public static int pageIndex = 0;
    //标准字体
    public static int normalTextSize = (int) (ExamModule.getApplication().getResources().getDimensionPixelSize(DimenResources.textContentSize) / ExamModule.getDensity());
    //大号字体
    public static int largeTextSize = (int) (ExamModule.getApplication().getResources().getDimensionPixelSize(DimenResources.textContentSize) / ExamModule.getDensity()) + 2;
    //小号字体
    public static int smallTextSize = (int) (ExamModule.getApplication().getResources().getDimensionPixelSize(DimenResources.textContentSize) / ExamModule.getDensity()) - 2;

    /**
     * A hex RGB string that any code can reassign, since it is public, static and not final.
     */
    public static String backgroundColor = "#ffffff";
}

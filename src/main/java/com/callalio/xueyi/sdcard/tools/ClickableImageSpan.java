package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.Image2BigAty;

import java.io.File;

/**
 * 处理图片点击事件
 */
public class ClickableImageSpan extends ClickableSpan {
    private Context context;
    private String path;

    public ClickableImageSpan(Context context, String path) {
        super();
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        if (path.startsWith("file://")) {
            try {
                String indexFileNum = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("image"));
                String imageName = path.substring(path.lastIndexOf("/") + 1, path.length());
                path = QuestionHtmlUtil.resolveImagePath(indexFileNum, imageName);
                // 本地图片不存在则直接返回
                File imageFile = new File(path);
                // A missing local image makes the tap do nothing, with no message.
                if (!imageFile.exists()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError("error", "获取本地图片路径失败");
                return;
            }
        }

        // 图片大图界面
        Intent intent = new Intent(context, Image2BigAty.class);
        intent.putExtra("imgPath", path);
        context.startActivity(intent);
    }

    /**
     * 将文本中图片的点击事件添加上
     *
     * @param context 上下文
     * @param text    为包含图片标记的文本
     */
    public static void linkTextViewImageSpans(Context context, TextView text) {
        CharSequence charSequence = text.getText();
        // Only Spannable text carries spans to attach to; plain text is left untouched.
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable sp = (Spannable) text.getText();
            try {
                ImageSpan[] imageSpans = sp.getSpans(0, end, ImageSpan.class);
                // 循环设置所有图片的点击事件
                for (ImageSpan image : imageSpans) {
                    ClickableSpan clickable = new ClickableImageSpan(context, image.getSource());
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the clickable range exactly on the image's
                    // characters, so text inserted at its edges is not clickable.
                    // ClickableSpan.onClick fires only if the view handles link taps, for example
                    // with LinkMovementMethod.
                    sp.setSpan(clickable, sp.getSpanStart(image), sp.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                text.setText(sp);
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.logWarn("ArrayIndexOutOfBoundsException", "ArrayIndexOutOfBoundsException");
            } catch (NullPointerException e) {
                Logger.logWarn("NullPointerException", "NullPointerException");
            }

        }
    }


    /**
     * 将文本中图片标记过滤掉
     *
     * @param context 上下文
     * @param text    为包含图片标记的文本
     */
    public static String stripImageSpans(Context context, CharSequence text) {
        // text must be non-null. Spannable input is stripped in place, so the caller's own object
        // loses its images. If a guarded exception occurs, "" is returned.
        String textWithImageSources = "";
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            try {
                ImageSpan[] imageSpans = sp.getSpans(0, end, ImageSpan.class);
                // 循环移除所有图片标记
                for (ImageSpan image : imageSpans) {
                    sp.removeSpan(image);
                }
                textWithImageSources = sp.toString();
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.logWarn("ArrayIndexOutOfBoundsException", "ArrayIndexOutOfBoundsException");
            } catch (NullPointerException e) {
                Logger.logWarn("NullPointerException", "NullPointerException");
            }

        } else {
            textWithImageSources = text.toString();
        }
        return textWithImageSources;
    }

    /**
     * 将文本中图片的点击事件添加上
     *
     * @param context 上下文
     * @param radioBtn
     */
    public static void linkCheckBoxImageSpans(Context context, CheckBox radioBtn) {
        // Same as linkTextViewImageSpans but for a CheckBox. It has no exception guards, so any
        // failure propagates to the caller.
        CharSequence charSequence = radioBtn.getText();
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable sp = (Spannable) radioBtn.getText();
            ImageSpan[] imageSpans = sp.getSpans(0, end, ImageSpan.class);
            // 循环设置所有图片的点击事件
            for (ImageSpan image : imageSpans) {
                ClickableSpan clickable = new ClickableImageSpan(context, image.getSource());
                sp.setSpan(clickable, sp.getSpanStart(image), sp.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            radioBtn.setText(sp);
        }
    }
}

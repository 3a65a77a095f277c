/*
 * Html.ImageGetter that lists each distinct, non-empty source whose "<source>.png" is not yet in
 * ExamContentLoader's image folder. It returns null, so fromHtml never loads images.
 */
package com.callalio.xueyi.sdcard.tools;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import java.util.List;

final class MissingImageCollector implements Html.ImageGetter {
    final List sources;

    MissingImageCollector(List list) {
        sources = list;
    }

    @Override
    public Drawable getDrawable(String s) {
        if (sources != null && !TextUtils.isEmpty(s) && !sources.contains(s) && !ExamContentLoader.imageExists(s)) {
            if (!sources.contains(s)) {
                sources.add(s);
            }
        }
        return null;
    }
}

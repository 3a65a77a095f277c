/*
 * Html.ImageGetter that downloads each image src under imageDir/bookId/chapterId, points that src
 * at the local file in QuestionParser's static HTML string and records the path in
 * QuestionParser.imageUrls. It returns null, so all of its work is side effects on that shared
 * state.
 */
package com.callalio.xueyi.parse;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.callalio.xueyi.app.ExamModule;

import java.io.File;

final class ImageSrcReplacer implements Html.ImageGetter {
    final int bookId;
    final int chapterId;
    final String urlPrefix;
    ImageSrcReplacer(int bookId, int chapterId, String urlPrefix) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.urlPrefix = urlPrefix;
    }

    @Override
    public Drawable getDrawable(String src) {
        File destDir = new File(ExamModule.imageDir
                + File.separator + bookId
                + File.separator + chapterId);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String localPath = QuestionParser.downloadImage(src, urlPrefix, bookId, chapterId);
        // Only the exact text src="…" in double quotes is rewritten, at every occurrence.
        QuestionParser.htmlBuffer = QuestionParser.htmlBuffer.replace("src=\"" + src + "\"", "src=\"" + localPath + "\"");
        QuestionParser.imageUrls.add(localPath);
        return null;
    }
}

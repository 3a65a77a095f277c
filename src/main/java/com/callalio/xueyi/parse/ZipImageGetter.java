/*
 * Html.ImageGetter that copies each image named in the HTML out of an open zip into
 * imageDir/bookId/chapterId and returns null. The entries map is keyed by the src string.
 * FileUtil's static counters track every request and every entry found. FileUtil.pngIndex names
 * the files in call order, so parsing order decides which image gets which file name.
 */
package com.callalio.xueyi.parse;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

final class ZipImageGetter implements Html.ImageGetter {
    final int bookId;
    final int chapterId;
    final HashMap entries;
    final ZipFile zipFile;
    ZipImageGetter(int bookId, int chapterId, HashMap entries, ZipFile zipFile) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.entries = entries;
        this.zipFile = zipFile;
    }

    @Override
    public Drawable getDrawable(String source) {
        try {
            FileUtil.totalImages ++;
            File destDir = new File(ExamModule.imageDir
                    + File.separator + bookId
                    + File.separator + chapterId);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            ZipEntry imageEntry = (ZipEntry) entries.get(source);
            if (imageEntry != null) {
                FileUtil.extractedImages ++;
                InputStream is = zipFile.getInputStream(imageEntry);
                String imgName = ExamModule.imageDir
                        + File.separator + bookId
                        + File.separator + chapterId
                        + File.separator + FileUtil.pngIndex ++ + ".png";
                File file = new File(imgName);
                Logger.logWarn("HandleFile","imgName = " + imgName);
                if(!file.exists()){
                    FileOutputStream fos = new FileOutputStream(file);
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    while ((len = is.read(buffer))!=-1) {
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    fos.close();
                }
            }
        } catch (IOException e) {
            // An IOException is only logged, and null is returned either way.
            Logger.logError("HandleFile",e.toString());
        }
        return null;
    }
}

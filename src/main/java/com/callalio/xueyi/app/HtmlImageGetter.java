/*
 * Html.fromHtml calls this getter once for each image source in a question's HTML. Each call
 * copies the image file to the next numbered path from ExamModule.buildImagePath, records that
 * path in ExamModule.imagePaths and rewrites the matching src in ExamModule.htmlSource. It returns
 * null, so no image is drawn.
 */
package com.callalio.xueyi.app;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

final class HtmlImageGetter implements Html.ImageGetter {
    final int quesId, bankId;

    HtmlImageGetter(int quesId, int bankId) {
        this.quesId = quesId;
        this.bankId = bankId;
    }

    /**
     * 把图片复制到习题的图片目录，并替换html中的图片地址
     */
    @Override
    public Drawable getDrawable(String source) {
        // Empty sources are ignored and use up no number.
        if (!TextUtils.isEmpty(source)) {
            String imagePath = ExamModule.buildImagePath(quesId, bankId);

            File oldFile = new File(source);
            File newFile = new File(imagePath.substring(7, imagePath.length()));

            // An existing copy is kept and a missing source is not copied, but the path is still
            // recorded and the src rewritten.
            if (!newFile.exists() && oldFile.exists()) {
                try {
                    FileOutputStream fos = new FileOutputStream(newFile);// 输出流
                    FileInputStream fis = new FileInputStream(oldFile);// 输入流
                    byte[] temp = new byte[1024];// 缓冲容器
                    int len;// 输入流数据长度
                    // 将输入流中的数据输入到缓冲容器中
                    while ((len = fis.read(temp, 0, temp.length)) != -1) {
                        fos.write(temp, 0, len);// 将缓冲容器中的数据输入到输出流对应的文件中
                    }
                    fos.close();
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logError("ExamModule", e.toString());
                }
            }

            ExamModule.imagePaths.add(imagePath);
            // Only the exact form src="source" in double quotes is replaced.
            ExamModule.htmlSource = ExamModule.htmlSource.replace("src=\"" + source + "\"", "src=\"" + imagePath + "\"");
        }

        return null;
    }
}

/*
 * Serves as an Html.ImageGetter used only to pull images out of a zip. Each image source met
 * during HTML parsing is looked up as a zip entry name and copied to imageDir/bookId/quesId as a
 * numbered PNG. Every path returns null, so no drawable is ever produced. It adds to FileUtil's
 * static totalImages on each request and to extractedImages on each entry found.
 */
package com.callalio.xueyi.parse;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

final class CountingZipImageGetter implements Html.ImageGetter {

	final ZipFile file;
	final HashMap entries;
	final int quesId;
	final int bookId;

	CountingZipImageGetter(int bookId,int quesId, HashMap entries,
			ZipFile file) {

		this.bookId=bookId;
		this.quesId = quesId;
		this.entries = entries;
		this.file = file;
	}

	@Override
	public Drawable getDrawable(String source) {
		try {
		FileUtil.totalImages++;
		// 图片保存到 imageDir/bookId/quesId/序号.png
		
			File imgFileDir = new File(ExamModule.imageDir
					+ File.separator + bookId +File.separator + quesId);
			if (!imgFileDir.exists()) {
				imgFileDir.mkdirs();
			}
			ZipEntry imageEntry = (ZipEntry) entries.get(source);
			if (imageEntry == null) {
				return null;
			}
			FileUtil.extractedImages++;
			InputStream zis = file.getInputStream(imageEntry);

			// pngIndex is read, then incremented, so after FileUtil resets it the first saved
			// image is 0.png and the next is 1.png.
			String imageName = ExamModule.imageDir + File.separator
					+bookId+ File.separator + quesId +File.separator + FileUtil.pngIndex++ + ".png";
			File imageFile = new File(imageName);
			if (imageFile.exists()) {
				imageFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(imageFile);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = zis.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}

			zis.close();
			fos.close();

		} catch (IOException e) {
			Logger.logError("HandleFile", e.toString());
		}
		return null;
	}
}

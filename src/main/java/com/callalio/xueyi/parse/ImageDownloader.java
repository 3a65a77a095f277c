/*
 * An Html.ImageGetter that downloads each image source over HTTP into a local file and then
 * rewrites QuesParseUtils.currentHtml so the source text becomes the local path. It returns no
 * drawable, so it acts only through the file it writes and the HTML it edits while Html.fromHtml
 * visits each img tag.
 */
package com.callalio.xueyi.parse;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageDownloader implements Html.ImageGetter {
	final int bankId;
	final int quesId;

	ImageDownloader(int bankId, int quesId) {
		this.bankId = bankId;
		this.quesId = quesId;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		// The same built value is used twice: as the file location, after trimming, and as the
		// replacement text in the HTML.
		String path = QuesParseUtils.buildImageUrl(bankId, quesId);

		try {
			URL url = new URL(source);
			Logger.logDebug("ParseQuesUtils", "path - " + source);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.connect();
			int respondCode = conn.getResponseCode();
			// Only a 200 response is saved. Any other code, or an exception, is logged and no file
			// is written, but the HTML is still rewritten below.
			if (respondCode == 200) {
				InputStream is = conn.getInputStream();
				if (is != null) {
					Logger.logWarn("ParseQuesUtils", "流大小是  " + is.available());
					// Drops the first seven characters of the built URL to get a file system path.
					final File img = new File(path.substring(7, path.length()));
					FileOutputStream fos = new FileOutputStream(img);
					int len = 0;
					byte b[] = new byte[1024];
					while ((len = is.read(b)) != -1) {
						Logger.logWarn("ParseQuesUtils", "len = " + len);
						fos.write(b, 0, len);
					}

					fos.close();
					is.close();
				} else {
					Logger.logError("ParseQuesUtils", "获取的流是空");
				}
			} else {
				Logger.logError("ParseQuesUtils", "返回的状态码不正确");
			}
		} catch (Exception e) {
			Logger.logError("ParseQuesUtils", e.toString());
		}

		// Runs whether or not the download worked. indexOf finds the first occurrence only, so one
		// copy of source is swapped. For example, with source at index 10, the text before 10, the
		// path, and the text after index 10 plus the source length are joined.
		if (!TextUtils.isEmpty(source)) {
			int index = QuesParseUtils.currentHtml.indexOf(source);
			int sourceLen = source.length();
			QuesParseUtils.currentHtml = QuesParseUtils.currentHtml.substring(0,
					index)
					+ path
					+ QuesParseUtils.currentHtml.substring(
							sourceLen + index,
							QuesParseUtils.currentHtml.length());
		}

		return drawable;
	}
}

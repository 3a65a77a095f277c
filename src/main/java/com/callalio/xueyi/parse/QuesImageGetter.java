/*
 * Used by QuesJsonParser while it parses a question. Each non-empty image source is added to
 * QuesJsonParser.imageUrls for later caching, and every occurrence of it in currentHtml is
 * replaced by a local path.
 */
package com.callalio.xueyi.parse;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.callalio.kg.toollibrary.log.Logger;

final class QuesImageGetter implements Html.ImageGetter {
	final String quesId;
	final int bankId;

	QuesImageGetter(String quesId, int bankId) {
		this.quesId = quesId;
		this.bankId = bankId;
	}

	@Override
	public Drawable getDrawable(String source) {
		Logger.logWarn("ParseJSONUtils", "source=" + source);
		if (!TextUtils.isEmpty(source)) {
			QuesJsonParser.imageUrls.add(source);
			// Each call advances the shared image counter, so a question's Nth image gets N.png.
			String path = QuesJsonParser.buildImagePath(quesId, bankId);
			Logger.logWarn("ParseJSONUtils", "handleImgPath(quesId, bankId)"
					+ path);

			QuesJsonParser.currentHtml = QuesJsonParser.currentHtml.replace(
					source, path);
		}

		return null;
	}
}

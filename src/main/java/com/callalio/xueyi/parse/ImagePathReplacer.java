/*
 * An Html.ImageGetter that downloads nothing. For each image source, it swaps the first occurrence
 * of that source in QuesParseUtils.currentHtml for the path built from bankId and quesId, and
 * returns no drawable.
 */
package com.callalio.xueyi.parse;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

final class ImagePathReplacer implements Html.ImageGetter {
	final int bankId;
	final int quesId;

	ImagePathReplacer(int bankId, int quesId) {
		this.bankId = bankId;
		this.quesId = quesId;
	}

	@Override
	public Drawable getDrawable(String source) {
		// An empty source leaves the HTML as it is.
		if (!TextUtils.isEmpty(source)) {
			int index = QuesParseUtils.currentHtml.indexOf(source);
			int sourceLen = source.length();
			QuesParseUtils.currentHtml = QuesParseUtils.currentHtml.substring(0,
					index)
					+ QuesParseUtils.buildImageUrl(bankId, quesId)
					+ QuesParseUtils.currentHtml.substring(
							sourceLen + index,
							QuesParseUtils.currentHtml.length());
		}

		return null;
	}
}

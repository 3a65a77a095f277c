/*
 * Stores each image source in QuesParseUtils.imagePath, so the last one parsed remains, and
 * returns no drawable.
 */
package com.callalio.xueyi.parse;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class ImageSourceGetter implements Html.ImageGetter {
    @Override
	public Drawable getDrawable(String source) {
        QuesParseUtils.imagePath = source;
		return null;
	}
}

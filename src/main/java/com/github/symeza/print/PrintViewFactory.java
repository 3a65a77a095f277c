/*
 * Builds a PrintDrawable from view attributes: the attributes present in attrs are copied onto a
 * PrintDrawableBuilder, the font path is turned into a Typeface through FontCache, and the built
 * result is returned. With null attrs, the builder is built with no settings applied.
 */
package com.github.symeza.print;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

class PrintViewFactory {

    static PrintDrawable create(Context context, AttributeSet attrs, boolean ignoreFont) {
        PrintDrawableBuilder builder = new PrintDrawableBuilder(context);
        if (attrs != null) {
            final TypedArray attributes = context.obtainStyledAttributes(attrs, PrintViewAttrs.PrintView);
            if (attributes.hasValue(PrintViewAttrs.PrintView_iconText)) {
                builder.iconText(attributes.getString(PrintViewAttrs.PrintView_iconText));
            }
            if (attributes.hasValue(PrintViewAttrs.PrintView_iconCode)) {
                builder.iconCode(attributes.getInteger(PrintViewAttrs.PrintView_iconCode, 0));
            }
            // When ignoreFont is true, the font attribute is skipped and no asset is opened.
            if (!ignoreFont && attributes.hasValue(PrintViewAttrs.PrintView_iconFont)) {
                final String fontPath = attributes.getString(PrintViewAttrs.PrintView_iconFont);
                builder.iconFont(FontCache.loadTypeface(context.getAssets(), fontPath));
            }
            if (attributes.hasValue(PrintViewAttrs.PrintView_iconColor)) {
                builder.iconColor(attributes.getColorStateList(PrintViewAttrs.PrintView_iconColor));
            }
            // The size is set even when the attribute is absent, in which case it is 0 pixels.
            builder.iconSize(0, attributes.getDimensionPixelSize(PrintViewAttrs.PrintView_iconSize, 0));
            builder.ignoreFont(ignoreFont);
            // Recycle only after the last read, because the TypedArray must not be used once it
            // has been recycled.
            attributes.recycle();
        }
        return builder.build();
    }
}

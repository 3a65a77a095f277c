/*
 * Collects icon settings through chained setters that each return the builder; build hands them to
 * a new PrintDrawable. The colour defaults to plain black. The size stays 0 unless iconSize is
 * called. The font falls back to TypefaceHolder's shared typeface.
 */
package com.github.symeza.print;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * Collects an icon's text, font, colour and size and builds its PrintDrawable.
 */
public class PrintDrawableBuilder {
    private final Context context;
    private CharSequence iconText;
    private Typeface iconFont;
    private ColorStateList iconColor = ColorStateList.valueOf(Color.BLACK);
    private int iconSize;
    private boolean ignoreFont;

    public PrintDrawableBuilder(Context context) {
        this.context = context;
    }

    public PrintDrawableBuilder iconText(CharSequence iconText) {
        this.iconText = iconText;
        return this;
    }

    /** A code point, as from the iconCode attribute. */
    public PrintDrawableBuilder iconCode(int iconCode) {
        // Character.toChars yields two chars for code points above U+FFFF, so supplementary icons
        // become a surrogate pair.
        this.iconText = new String(Character.toChars(iconCode));
        return this;
    }

    public PrintDrawableBuilder iconFont(Typeface iconFont) {
        this.iconFont = iconFont;
        return this;
    }

    public PrintDrawableBuilder iconColor(ColorStateList iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    /** unit is a TypedValue complex unit; 0 means pixels. */
    public PrintDrawableBuilder iconSize(int unit, int size) {
        // applyDimension converts to pixels with the screen metrics; for example, 24 in dp units
        // at density 2 gives 48. The cast drops any fraction.
        this.iconSize = (int) TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
        return this;
    }

    public PrintDrawableBuilder ignoreFont(boolean ignoreFont) {
        this.ignoreFont = ignoreFont;
        return this;
    }

    public PrintDrawable build() {
        // The shared typeface is used when ignoreFont is set or when no font was given.
        Typeface font = ignoreFont || iconFont == null ? TypefaceHolder.getInstance().getTypeface() : iconFont;
        return new PrintDrawable(iconText, font, iconColor, iconSize);
    }
}

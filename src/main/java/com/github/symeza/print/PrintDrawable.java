/*
 * Renders an icon string as text in a given typeface, sized to fill the smaller side of its
 * bounds. The colour starts as the state-list colour for the drawable's current state.
 * onStateChange updates it, and the framework calls that only when isStateful reports that the
 * colour list depends on state. setIconText swaps the glyph and asks the host to redraw.
 */
package com.github.symeza.print;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Draws one icon glyph, centred, in the colour its state selects.
 */
public class PrintDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final ColorStateList iconColor;
    private final int iconSize;
    private CharSequence iconText;

    PrintDrawable(CharSequence iconText, Typeface iconFont, ColorStateList iconColor, int iconSize) {
        this.iconText = iconText;
        this.iconColor = iconColor;
        this.iconSize = iconSize;
        paint.setTypeface(iconFont);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(iconColor.getColorForState(getState(), iconColor.getDefaultColor()));
    }

    void setIconText(CharSequence iconText) {
        this.iconText = iconText;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return iconSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return iconSize;
    }

    @Override
    public boolean isStateful() {
        return iconColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = iconColor.getColorForState(state, iconColor.getDefaultColor());
        // Returning false when the colour is unchanged tells the framework that no redraw is
        // needed.
        if (color == paint.getColor()) return false;
        paint.setColor(color);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (iconText == null) return;
        Rect bounds = getBounds();
        // The text size equals the shorter side, so 48×32 bounds give 32 px text.
        paint.setTextSize(Math.min(bounds.width(), bounds.height()));
        String text = iconText.toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // drawText positions the baseline, so the glyph box's own centre Y is subtracted. That
        // value is negative, since the box lies above the baseline, and subtracting it moves the
        // glyph's visual centre onto the bounds' centre.
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - textBounds.exactCenterY(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Builds its PrintDrawable from the layout attributes through PrintViewFactory and installs it as
 * the image. Later text changes go to that same drawable, which then redraws.
 */
package com.github.symeza.print;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows an icon glyph, set in layout attributes or by setIconText.
 */
public class PrintView extends ImageView {
    private final PrintDrawable icon;

    public PrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = PrintViewFactory.create(context, attrs, isInEditMode());
        setImageDrawable(icon);
    }

    public void setIconText(CharSequence iconText) {
        icon.setIconText(iconText);
        invalidate();
    }
}

/*
 * Displays a drawable fit-centred, with minimum sizes from the caller. getCropImage redraws that
 * drawable alone into a new bitmap at the drawable's intrinsic size, whatever scaling the view
 * applied on screen.
 */
package com.renvoria.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the picture being edited, scaled to fit, and hands back what it shows.
 */
public class ImageControl extends ImageView {

    public ImageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** A null drawable clears the view. The sizes are the smallest it is shown at. */
    public void setDrawable(Drawable drawable, int minWidth, int minHeight) {
        setMinimumWidth(minWidth);
        setMinimumHeight(minHeight);
        setImageDrawable(drawable);
    }

    /** The shown picture at its own size, or null when none is set. */
    public Bitmap getCropImage() {
        Drawable drawable = getDrawable();
        // Drawables without an intrinsic size, such as plain colours that report -1, cannot size
        // the bitmap, so they also give null.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap, so the drawable paints at full intrinsic size from
        // the origin.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

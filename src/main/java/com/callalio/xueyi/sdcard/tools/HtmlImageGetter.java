/*
 * Supplies drawables for <img> tags when Html.fromHtml renders question HTML. Each source is
 * treated as a local file path and decoded into a Drawable, with the no_img resource used when
 * decoding fails. The image is then given bounds based on the device density and the screen width
 * passed at construction. QuestionHtmlUtil.fromHtmlWithImages creates one instance per render and
 * passes it the display width in pixels.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.online.R;

final class HtmlImageGetter implements Html.ImageGetter {
    final Context context;
    /**
     * Display width in pixels from the caller; a scaled image whose width reaches it is shown at
     * its intrinsic size instead.
     */
    final int screenWidth;

    HtmlImageGetter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;

    }

    @Override
    public Drawable getDrawable(String source) {


        // Drawable.createFromPath expects a plain filesystem path, so the scheme is removed;
        // replace drops every occurrence, not only the leading one.
        if (source.startsWith("file://")) {
            source = source.replace("file://", "");
        }
        Drawable drawable = null;
        int iw = 0, ih = 0;
        try {

            drawable = Drawable.createFromPath(source);  /* 创建Drawable对象 */

            // createFromPath returns null when the file is missing or cannot be decoded; the
            // bundled no_img placeholder keeps the sizing code below from dereferencing null.
            if (drawable == null) {
                drawable = context.getResources().getDrawable(R.drawable.no_img);
            }
            // The density bands pick a multiplier for the intrinsic size: none below 1.5, ×4 up to
            // 2, ×8 up to 3, ×14 up to 4 and ×20 above 4. In every band, a result at least
            // screenWidth wide falls back to the intrinsic size. That size is halved again if it
            // still reaches screenWidth minus 12dp.
            float density = ScreenUtils.getDensity(context);
            if (density < 1.5) {
                iw = drawable.getIntrinsicWidth();
                ih = drawable.getIntrinsicHeight();
                if (iw >= screenWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                    iw = drawable.getIntrinsicWidth() / 2;
                    ih = drawable.getIntrinsicHeight() / 2;
                }

            } else if (density >= 1.5 && density <= 2) {
                // Example at density 2 with screenWidth 1080: a 100×50 image becomes 400×200. A
                // 300×150 image gives 1200, which reaches 1080, so it reverts to 300×150 and stays
                // there because 300 is below 1080 minus 12dp.
                iw = drawable.getIntrinsicWidth() * 4;
                ih = drawable.getIntrinsicHeight() * 4;

                if (iw >= screenWidth) {

                    iw = drawable.getIntrinsicWidth();
                    ih = drawable.getIntrinsicHeight();
                    if (iw >= screenWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                        iw = drawable.getIntrinsicWidth() / 2;
                        ih = drawable.getIntrinsicHeight() / 2;
                    }

                }
            } else if (density > 2 && density <= 3) {

                iw = drawable.getIntrinsicWidth() * 8;
                ih = drawable.getIntrinsicHeight() * 8;

                if (iw >= screenWidth) {

                    iw = drawable.getIntrinsicWidth();
                    ih = drawable.getIntrinsicHeight();
                    if (iw >= screenWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                        iw = drawable.getIntrinsicWidth() / 2;
                        ih = drawable.getIntrinsicHeight() / 2;
                    }

                }
            } else if (density > 3 && density <= 4) {

                iw = drawable.getIntrinsicWidth() * 14;
                ih = drawable.getIntrinsicHeight() * 14;

                if (iw >= screenWidth) {

                    iw = drawable.getIntrinsicWidth();
                    ih = drawable.getIntrinsicHeight();
                    if (iw >= screenWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                        iw = drawable.getIntrinsicWidth() / 2;
                        ih = drawable.getIntrinsicHeight() / 2;
                    }

                }
            } else if (density > 4) {

                iw = drawable.getIntrinsicWidth() * 20;
                ih = drawable.getIntrinsicHeight() * 20;
                if (iw >= screenWidth) {

                    iw = drawable.getIntrinsicWidth();
                    ih = drawable.getIntrinsicHeight();
                    if (iw >= screenWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                        iw = drawable.getIntrinsicWidth() / 2;
                        ih = drawable.getIntrinsicHeight() / 2;
                    }

                }
            }

            // The bounds decide how much room the image takes in the rendered text; a drawable
            // whose bounds were never set has empty bounds.
            drawable.setBounds(0, 0, iw, ih);

        } catch (NullPointerException e) {
            // Failures are only logged, and the method returns whatever drawable was reached. That
            // drawable may be null after an out-of-memory error in createFromPath, or may lack the
            // bounds set above.
            Logger.logWarn("NullPointerException", "NullPointerException");
        } catch (OutOfMemoryError e) {
            Logger.logWarn("OutOfMemoryError", "oom");
        }
        return drawable;
    }
}

package com.callalio.xueyi.parse;

import com.callalio.xueyi.sdcard.tools.ScreenUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.callalio.kg.toollibrary.log.Logger;

final class DrawableImageGetter implements Html.ImageGetter {


    final Context context;
    /**
     * Pixel width that the enlarged image must stay under; QuesTextHelper.fromHtmlWithImages
     * passes the display width.
     */
    final int maxWidth;


    DrawableImageGetter(Context context, int maxWidth) {

        this.context = context;
        this.maxWidth = maxWidth;
    }

    @Override
    public Drawable getDrawable(String source) {

        int overWidth;
        int overHeight;


        Drawable result = null;


        // Html hands over the raw src attribute, while Drawable.createFromPath needs a plain
        // filesystem path; replace removes every occurrence of the prefix, not only the leading
        // one.
        if (source.startsWith("file://")) {
            source = source.replace("file://", "");

        }

        try {
            // createFromPath returns null when the file is missing or can't be decoded, so the
            // getIntrinsicWidth call below throws NullPointerException, which the first catch
            // handles.
            result = Drawable.createFromPath(source);
            float scale = ScreenUtils.getDensity(context);

            // Below density 1.5 the image is never enlarged; it keeps its intrinsic size unless it
            // comes within 12dp of maxWidth, in which case both sides are halved.
            if (scale < 1.5) {
                overWidth = result.getIntrinsicWidth();
                overHeight = result.getIntrinsicHeight();
                if (overWidth >= maxWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                    overWidth = result.getIntrinsicWidth() / 2;
                    overHeight = result.getIntrinsicHeight() / 2;

                }
            } else if (scale >= 1.5 && scale <= 2) {
                // Example at density 2 with maxWidth 1080: a 100x50 image becomes 400x200, while a
                // 300x150 image would be 1200 wide, so it drops back to 300x150 and is halved only
                // if 300 also reaches maxWidth minus 12dp.
                overWidth = result.getIntrinsicWidth() * 4;
                overHeight = result.getIntrinsicHeight() * 4;

                if (overWidth >= maxWidth) {
                    overWidth = result.getIntrinsicWidth();
                    overHeight = result.getIntrinsicHeight();
                    if (overWidth >= maxWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                        overWidth = result.getIntrinsicWidth() / 2;
                        overHeight = result.getIntrinsicHeight() / 2;

                    }
                }


            } else if (scale > 2 && scale <= 3) {

                // Same fallback as the band above, with a factor of 8 instead of 4.
                overWidth = result.getIntrinsicWidth() * 8;
                overHeight = result.getIntrinsicHeight() * 8;
                if (overWidth >= maxWidth) {
                    overWidth = result.getIntrinsicWidth();
                    overHeight = result.getIntrinsicHeight();
                    if (overWidth >= maxWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                        overWidth = result.getIntrinsicWidth() / 2;
                        overHeight = result.getIntrinsicHeight() / 2;

                    }
                }
            } else if (scale > 3 && scale <= 4) {
                // Factor 14 for densities above 3 up to 4.
                overWidth = result.getIntrinsicWidth() * 14;
                overHeight = result.getIntrinsicHeight() * 14;
                if (overWidth >= maxWidth) {
                    overWidth = result.getIntrinsicWidth();
                    overHeight = result.getIntrinsicHeight();
                    if (overWidth >= maxWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                        overWidth = result.getIntrinsicWidth() / 2;
                        overHeight = result.getIntrinsicHeight() / 2;

                    }
                }
            } else if (scale > 4) {
                // Factor 20 for any density above 4.
                overWidth = result.getIntrinsicWidth() * 20;
                overHeight = result.getIntrinsicHeight() * 20;
                if (overWidth >= maxWidth) {
                     overWidth = result.getIntrinsicWidth();
                    overHeight = result.getIntrinsicHeight();
                    if (overWidth >= maxWidth - ScreenUtils.dpToPx(context, 12.0F)) {
                        overWidth = result.getIntrinsicWidth() / 2;
                        overHeight = result.getIntrinsicHeight() / 2;

                    }
                }
            } else {
                // The bands above cover every real density, so only a NaN density reaches this
                // branch, and the image then takes no space.
                overWidth = 0;
                overHeight = 0;
            }


            // A Drawable starts with empty bounds, so without this call the span would draw
            // nothing; the chosen width and height become the drawn size.
            result.setBounds(0, 0, overWidth, overHeight);

        } catch (NullPointerException e) {

            // Both handlers only log, and result is returned as it stands: null when decoding
            // failed.
            Logger.logWarn("NullPointerException", "NullPointerException");
        } catch (OutOfMemoryError outOfMemoryError) {
            Logger.logWarn("OutOfMemoryError", "oom");
        }

        return result;
    }


}

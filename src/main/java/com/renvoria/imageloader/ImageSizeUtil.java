/*
 * Gives the target size for decoding into an ImageView and the matching inSampleSize for
 * BitmapFactory. getImageViewSize finds the view's size. caculateInSampleSize compares options
 * filled by a bounds-only decode against that size.
 */
package com.renvoria.imageloader;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Works out how large an ImageView shows a picture and how much to shrink it when decoding.
 */
public class ImageSizeUtil {

    public static class ImageSize {
        public int width;
        public int height;
    }

    /** The view's size, else its layout size, else the screen's. */
    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int width = imageView.getWidth();
        // The layout sizes MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so they fall
        // through to the screen size.
        if (width <= 0 && lp != null) width = lp.width;
        if (width <= 0) width = metrics.widthPixels;
        int height = imageView.getHeight();
        if (height <= 0 && lp != null) height = lp.height;
        if (height <= 0) height = metrics.heightPixels;
        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    /** The power of shrinking that makes both sides fit the requested size. */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            // Example: a 4000×3000 picture for 1080×1920 gives ratios 4 (3.70 rounded) and 2 (1.56
            // rounded), so the result is 4. Because of rounding, a side may stay somewhat larger
            // than requested. BitmapFactory rounds a value that is not a power of two down to one.
            int widthRatio = Math.round(options.outWidth * 1.0f / reqWidth);
            int heightRatio = Math.round(options.outHeight * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }
}

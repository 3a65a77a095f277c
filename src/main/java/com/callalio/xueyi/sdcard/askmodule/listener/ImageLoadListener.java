/*
 * Loading listener for Universal Image Loader; only a completed load is handled.
 */
package com.callalio.xueyi.sdcard.askmodule.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades a loaded picture in the first time its address is shown; later binds show it at once.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
    /**
     * Static and synchronized, so the record of shown addresses is shared by every instance and
     * can be updated from several threads. It only ever grows.
     */
    private static final Set<String> shownImages = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // add returns false for an address already in the set, which skips the fade.
        if (loadedImage != null && view instanceof ImageView && shownImages.add(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 500);
        }
    }
}

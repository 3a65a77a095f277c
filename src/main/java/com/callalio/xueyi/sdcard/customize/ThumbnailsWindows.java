/*
 * Builds one ImageView per stored file path, each decoded at reduced size, and shows the row only
 * when there is at least one path. setPaths stores the list it is given, and both showThumbnails
 * and refreshImages rebuild the row from that list.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of thumbnails of image files. isPreviewing is set while one of them is shown large.
 */
public class ThumbnailsWindows extends LinearLayout {
    public static boolean isPreviewing = false;

    private List<String> paths = new ArrayList<String>();

    public ThumbnailsWindows(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    /** Shows the thumbnails of the files set. */
    public void showThumbnails(boolean reload, int first) {
        refreshImages(reload, first);
    }

    public void refreshImages(boolean reload, int first) {
        // The old thumbnails are removed first, so repeated calls replace the row instead of
        // adding to it.
        removeAllViews();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, a sixteenth of the pixels; for example, a
        // 2000×1600 photo becomes 500×400.
        options.inSampleSize = 4;
        for (String path : paths) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            image.setAdjustViewBounds(true);
            // With adjustViewBounds on, the height is capped at 160 pixels and the width follows
            // the image's aspect ratio.
            image.setMaxHeight(160);
            image.setPadding(4, 4, 4, 4);
            addView(image);
        }
        setVisibility(paths.isEmpty() ? View.GONE : View.VISIBLE);
    }
}

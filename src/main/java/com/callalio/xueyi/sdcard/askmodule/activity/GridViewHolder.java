/*
 * Holds the image view of one recycled grid cell, so getView can skip findViewById when it reuses
 * a view.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.widget.ImageView;

public class GridViewHolder {
    public ImageView imageView;
    final PhotoGridAdapter owner;

    public GridViewHolder(PhotoGridAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Describes one tile of an image grid: a Bitmap, a title and subtitle, a count, a visibility flag,
 * a scale factor and a tag. Each setter stores its value as given, and no field depends on
 * another.
 */
package com.callalio.xueyi.sdcard.bean;

import android.graphics.Bitmap;

public class ImageItem {
    private Bitmap bitmap;
    private int count;
    private String subtitle;
    private String title;
    /**
     * This is false until setVisible(true) is called, so a newly built item reports itself as
     * hidden.
     */
    private boolean visible;
    /**
     * This is 0 until setScale is called.
     */
    private float scale;
    private String tag;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

/*
 * Carries one picture for a list or picker: its decoded Bitmap, where it lives on storage, text
 * describing it, and whether the user has selected it. Every field starts null or false and is
 * filled only by its own setter. No value is derived from another or checked.
 */
package com.callalio.xueyi.sdcard.bean;

import android.graphics.Bitmap;

public class ImageInfo {
    /**
     * Holds the Bitmap by reference, so the image's pixel memory stays reachable for as long as
     * this object does.
     */
    private Bitmap bitmap;
    private String caption;
    private String creator;
    private String extra;
    private String fileName;
    private String mimeType;
    private String path;
    private String sizeLabel;
    private String source;
    private boolean selected;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSizeLabel(String sizeLabel) {
        this.sizeLabel = sizeLabel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds one video-tree entry as three public, mutable fields that the constructor sets together
 * and callers read directly.
 */
package com.callalio.xueyi.sdcard.video;

/**
 * One node of the video tree: the option id, the icon string resource and the shown text.
 */
public class VideoTreeItem {
    public int id;
    public int icon;
    public String text;

    public VideoTreeItem(int id, int icon, String text) {
        this.id = id;
        this.icon = icon;
        this.text = text;
    }
}

/*
 * Holds one video entry: an int image resource id for its picture, a name and a text to show, and
 * the video and subject ids it belongs to. Setters store values as given, and unset ints stay 0.
 */
package com.callalio.xueyi.sdcard.bean;

public class VideoBeforeExamBean {
    private int imageResourceId;
    private String name;
    private String text;
    private int videoId;
    private int subjectId;

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}

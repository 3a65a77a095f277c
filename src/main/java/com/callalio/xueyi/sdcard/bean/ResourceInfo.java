/*
 * Getters and setters here use different names for the same field. Callers must pair each setter
 * with the getter that reads its field, as the class comment lists. Nothing is converted between
 * the two names.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A daily item: its id (info id), title, view count (click sum), weekday (grade), release date
 * (subject), content (intro, read as url), picture path (version) and share link (cover).
 */
public class ResourceInfo {
    private int dailyId;
    private String title;
    private int clickSum;
    private String weekday;
    private String releaseDate;
    private String intro;
    private String picPath;
    private String shareLink;

    public int getInfoId() {
        return dailyId;
    }

    public void setDailyId(int dailyId) {
        this.dailyId = dailyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return clickSum;
    }

    public void setClickSum(int clickSum) {
        this.clickSum = clickSum;
    }

    /**
     * Raises the view count by one in memory only. After setClickSum(41) and one call, getCount
     * returns 42.
     */
    public void incrementCount() {
        // The count is an int, so incrementing past Integer.MAX_VALUE wraps it to a negative
        // number.
        clickSum++;
    }

    public String getGrade() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getSubject() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Returns the intro text exactly as stored; nothing here checks that it forms a URL.
     */
    public String getUrl() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getVersion() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getCover() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}

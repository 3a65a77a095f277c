/*
 * Holds seven values in fields named for subjects and images. Each getter and setter pair shares a
 * name, so a caller reads back exactly what it stored in a slot. hasImage is the only value
 * derived from another.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A suggestion and its reply, in reused slots: id as subject id, title as subject name, asking
 * time as title, replying user as image URL, reply time as name, question as keyword and answer as
 * description.
 */
public class SubjectBean {
    private String description;
    private String imageUrl;
    private String keyword;
    private String name;
    /**
     * This is 0 until setSubjectId is called.
     */
    private int subjectId;
    private String subjectName;
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Storing any non-empty string here changes what hasImage reports.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 1 when the suggestion has been answered (a replying user is set), else 0.
     */
    public int hasImage() {
        // A null or zero-length imageUrl gives 0, and any non-empty one gives 1. Even a single
        // space gives 1, because nothing is trimmed. The result is an int, not a boolean.
        return imageUrl != null && imageUrl.length() > 0 ? 1 : 0;
    }
}

/*
 * Keeps three of its constructor's seven arguments, the kind (position), URL (title) and folder
 * (summary), in final fields that the getters return as given, so an instance never changes after
 * it is built.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * One file of a subject's question-bank download: the subject's index, its kind as position (1
 * and 3 resource files, 2 and 4 databases, 3 and 4 the update), its URL as title, its folder as
 * summary, the version or update version it brings and the row holder that shows it.
 */
public class ChapterInfo {
    private final int position;
    private final String title;
    private final String summary;

    public ChapterInfo(int index, int position, String title, String summary, String version,
                       String updateVersion, Object holder) {
        this.position = position;
        this.title = title;
        this.summary = summary;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}

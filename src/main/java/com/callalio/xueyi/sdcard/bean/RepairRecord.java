/*
 * An immutable pair of ints. Both fields are final and set in the constructor, so a record never
 * changes after it is built.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A video whose grade is to be repaired: the video's id and the grade it belongs to.
 */
public class RepairRecord {
    private final int videoId;
    private final int grade;

    public RepairRecord(int videoId, int grade) {
        this.videoId = videoId;
        this.grade = grade;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getGrade() {
        return grade;
    }
}

/*
 * Copies a category row into two strings and three ints. Setters store values as given, with no
 * range checks, and ints that are never set read as 0.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * One knowledge category (a QuesCategoryTree row): its name, its id as score, its order index
 * as max score, its video id as message and its parent id as total.
 */
public class ResultBean {
    private int maxScore;
    private String message;
    private String name;
    private int score;
    private int total;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns whatever int setScore last stored; nothing here computes a score.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

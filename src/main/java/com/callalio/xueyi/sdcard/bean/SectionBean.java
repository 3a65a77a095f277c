/*
 * Lets code that reads score records fill a section-shaped object. Setters named after the record
 * (setPaperName, setScore, setTime and others) write into the fields that the chart's getters read
 * (getTitle, getDescription, getCover and others). Callers must use the record-named setters,
 * because the section-named fields have no setters of their own.
 */
package com.callalio.xueyi.sdcard.bean;

import java.util.List;

/**
 * One stored paper score as the score chart reads it: the score is its point, the paper name its
 * title, the day its time, the right/wrong marks and hand answers its answer card, the knowledge
 * ids of the wrong questions its advice, and the paper id opens the paper.
 */
public class SectionBean {
    private String author;
    private String cover;
    private String description;
    private String imageUrl;
    /**
     * This is a raw List, so its elements are unchecked and a reader must cast them.
     */
    private List items;
    private String link;
    private int sectionNo;
    private String title;
    private String answerTime;
    private int bankId;
    private String knowledgeNames;
    private String paperType;

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getLink() {
        return link;
    }

    public int getSectionNo() {
        return sectionNo;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    /**
     * The ids are stored in author and read back through getAuthor unchanged.
     */
    public void setKnowledgeIds(String knowledgeIds) {
        this.author = knowledgeIds;
    }

    public void setKnowledgeNames(String knowledgeNames) {
        this.knowledgeNames = knowledgeNames;
    }

    /**
     * The paper id lands in sectionNo and is read back through getSectionNo. If this is never
     * called, it stays 0.
     */
    public void setPaperId(int paperId) {
        this.sectionNo = paperId;
    }

    public void setPaperName(String paperName) {
        this.title = paperName;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    /**
     * The hand answers are read back through getImageUrl.
     */
    public void setRecordHandAnswer(String recordHandAnswer) {
        this.imageUrl = recordHandAnswer;
    }

    /**
     * The right/wrong marks are read back through getLink.
     */
    public void setRecordIsRight(String recordIsRight) {
        this.link = recordIsRight;
    }

    /**
     * The score stays a string here and is never parsed; getDescription returns it unchanged.
     */
    public void setScore(String score) {
        this.description = score;
    }

    /**
     * The day is read back through getCover.
     */
    public void setTime(String time) {
        this.cover = time;
    }
}

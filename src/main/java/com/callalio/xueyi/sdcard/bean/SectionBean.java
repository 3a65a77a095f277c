package com.callalio.xueyi.sdcard.bean;

import java.util.List;

public class SectionBean {
    private String author;
    private String cover;
    private String description;
    private String imageUrl;
    private List items;
    private String link;
    private int sectionNo;
    private String title;
    private String answerTime;
    private int bankId;
    private String knowledgeIds;
    private String knowledgeNames;
    private int paperId;
    private String paperName;
    private String paperType;
    private String recordHandAnswer;
    private String recordIsRight;
    private String score;
    private String time;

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

    public void setKnowledgeIds(String knowledgeIds) {
        this.knowledgeIds = knowledgeIds;
    }

    public void setKnowledgeNames(String knowledgeNames) {
        this.knowledgeNames = knowledgeNames;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public void setRecordHandAnswer(String recordHandAnswer) {
        this.recordHandAnswer = recordHandAnswer;
    }

    public void setRecordIsRight(String recordIsRight) {
        this.recordIsRight = recordIsRight;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

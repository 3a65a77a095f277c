/*
 * Serializable record of six strings that stands either for a paper (name, id, type, URL, date) or
 * for a question-and-answer exchange reached through alias accessors. Because the aliases share
 * fields, one instance cannot hold both roles at once: setQuestionContent, for instance, replaces
 * whatever setPaperName stored.
 */
package com.callalio.xueyi.sdcard.bean;

import java.io.Serializable;

public class PaperBean implements Serializable {
    /**
     * Pinned serial version; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String paperName;
    private String paperId;
    private String paperType;
    private String paperUrl;
    private String paperDate;
    private String answerTime;

    /**
     * Writes the same slot as setAnswerUserName.
     */
    public void setPaperType(String SID) {
        this.paperType = SID;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperType() {
        return paperType;
    }

    public String getPaperUrl() {
        return paperUrl;
    }

    public void setPaperUrl(String paperUrl) {
        this.paperUrl = paperUrl;
    }

    public String getPaperDate() {
        return paperDate;
    }

    public void setPaperDate(String paperDate) {
        this.paperDate = paperDate;
    }

    /*
     * A question-and-answer exchange reuses the slots: the answering user as type, the question
     * as name (and content), its time as date, the answer as URL.
     */
    public void setAnswerUserName(String name) {
        this.paperType = name;
    }

    public void setQuestionContent(String content) {
        this.paperName = content;
    }

    /**
     * getAskContent and getPaperContent read the same field, so they always return the same value.
     */
    public String getAskContent() {
        return paperName;
    }

    public String getPaperContent() {
        return paperName;
    }

    public void setQuestionTime(String time) {
        this.paperDate = time;
    }

    public String getAskTime() {
        return paperDate;
    }

    public void setAnswerContent(String content) {
        this.paperUrl = content;
    }

    public String getAnswerContent() {
        return paperUrl;
    }

    /**
     * answerTime is the one field with no paper-side accessor, so setting it never disturbs the
     * paper values.
     */
    public void setAnswerTime(String time) {
        this.answerTime = time;
    }

    public String getAnswerTime() {
        return answerTime;
    }
}

/*
 * Carries one question-operation record between callers: which question and sub-question, the
 * learner's wrong and collect state, the wrong count, the easy-wrong mark, knowledge ids, subject
 * and user. It is a plain Serializable holder whose setters store values unchanged, and its
 * toString prints all ten fields for logging.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

/**
 * 和QuesInfo的关系不大，这个bean是在关系题的OPERATION时使用的。
 */
public class QuesOperationBean implements Serializable {
    /**
     * Leaves ints at 0 and strings at null, so qIndexItem reads 0 until it is set.
     */
    public QuesOperationBean() {
    }
    /**题的id**/
    private int qId;
    /**这个子题的索引，如果没有子题就是0**/
    private int qIndexItem;
    /**是否是易错点**/
    private String easyWrong;
    /**时间**/
    private String recordTime;
    /**做错次数**/
    private int wrongCount;
    /**是否做错了**/
    private int isWrong;
    /**是否收藏过**/
    private int isCollect;
    /**知识点ids**/
    private String knowledgeIds;
    /**subjectID，学科的id**/
    private int subjectId;
    /**用户id**/
    private String userId;
    public int getqId() {
        return qId;
    }

    public int getqIndexItem() {
        return qIndexItem;
    }

    public String getEasyWrong() {
        return easyWrong;
    }

    /**
     * Kept as text; this class neither parses nor formats it.
     */
    public String getRecordTime() {
        return recordTime;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    /**
     * isWrong and isCollect are ints here, unlike the boolean fields of the same names on
     * QuesInfo, so moving values between the two classes needs an explicit conversion.
     */
    public int getIsWrong() {
        return isWrong;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getKnowledgeIds() {
        return knowledgeIds;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public void setqIndexItem(int qIndexItem) {
        this.qIndexItem = qIndexItem;
    }

    public void setEasyWrong(String easyWrong) {
        this.easyWrong = easyWrong;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setIsWrong(int isWrong) {
        this.isWrong = isWrong;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setKnowledgeIds(String knowledgeIds) {
        this.knowledgeIds = knowledgeIds;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    @Override
    public String toString() {
        return "QuesOperationBean{" +
                "qId=" + qId +
                ", qIndexItem=" + qIndexItem +
                ", easyWrong='" + easyWrong + '\'' +
                ", recordTime='" + recordTime + '\'' +
                ", wrongCount=" + wrongCount +
                ", isWrong=" + isWrong +
                ", isCollect=" + isCollect +
                ", knowledgeIds='" + knowledgeIds + '\'' +
                ", subjectId=" + subjectId +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * A fixed UID keeps previously serialized instances readable after compatible field changes;
     * fields absent from the stream read back as 0 or null.
     */
    private static final long serialVersionUID = 1112345778L;

}

/*
 * Plain holder describing a question category: subject, stage, version and grade labels, a tag
 * list, a type name and code, a count and an integer state. Values go in through setters and come
 * back through getters; count can be set but has no getter here.
 */
package com.callalio.xueyi.sdcard.bean;

import java.util.List;

public class QuestionInfoBean {

    private String subjectName;
    private String stageName;
    private String versionName;
    private String gradeName;
    /**
     * Stored by reference, so setTags keeps the caller's list and getTags hands that same list
     * back; changes made on either side show on both.
     */
    private List<String> tags;
    //题目类型
    private String typeName;
    private String typeCode;
    private int count;
    /**
     * Starts at 0 until setState is called; callers decide what other values mean.
     */
    private int state = 0;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}

package com.callalio.xueyi.sdcard.bean;

import java.util.List;

public class SubQuestionBean {
    private String gradeName;
    private String stageName;
    private List<QuestionInfoBean> tags;
    private String typeCode;
    private String versionName;
    private int state;

    public String getGradeName() {
        return gradeName;
    }

    public String getStageName() {
        return stageName;
    }

    public List<QuestionInfoBean> getTags() {
        return tags;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setState(int state) {
        this.state = state;
    }
}

package com.callalio.xueyi.sdcard.bean;

public class QuestionItemBean {
    private String versionName;

    public String getVersionName() {
        return versionName;
    }
}

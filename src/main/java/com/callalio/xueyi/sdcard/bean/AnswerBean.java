package com.callalio.xueyi.sdcard.bean;

public class AnswerBean {
    private String contentHtml;

    public String getContentHtml() {
        return contentHtml;
    }
}

package com.callalio.xueyi.sdcard.bean;

public class OptionBean {
    private int optionId;
    private String optionText;
    private String videoChildName;
    private int videoId;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void setVideoChildName(String videoChildName) {
        this.videoChildName = videoChildName;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}

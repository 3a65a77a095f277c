/*
 * Pairs an int id with display text. setVideoId and setVideoChildName write the same two fields as
 * setOptionId and setOptionText, so whichever setter for a field runs last wins.
 */
package com.callalio.xueyi.sdcard.bean;

/** One choice of a list: a catalogue video's id and name, or a stored video's id and part name. */
public class OptionBean {
    private int optionId;
    private String optionText;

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
        this.optionText = videoChildName;
    }

    public void setVideoId(int videoId) {
        this.optionId = videoId;
    }
}

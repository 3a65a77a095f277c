/*
 * A plain serializable holder for three video strings: an id, an introduction and a knowledge
 * name. Fields are set through setters with no validation and stay null until set.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

/**
 * 视频信息Bean
 */
public class VideoInfoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable across rebuilds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 105523L;
    private String videoId;
    private String videoIntroduce;
    private String knowledgeName;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoIntroduce(String videoIntroduce) {
        this.videoIntroduce = videoIntroduce;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a field that was never set prints as 'null'.
        return "VideoInfoBean{" +
                "videoId='" + videoId + '\'' +
                ", videoIntroduce='" + videoIntroduce + '\'' +
                ", knowledgeName='" + knowledgeName + '\'' +
                '}';
    }
}

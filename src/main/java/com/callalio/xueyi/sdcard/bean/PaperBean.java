package com.callalio.xueyi.sdcard.bean;

import java.io.Serializable;

public class PaperBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String paperName;
    private String paperId;
    private String paperType;
    private String paperUrl;
    private String paperDate;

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

}
